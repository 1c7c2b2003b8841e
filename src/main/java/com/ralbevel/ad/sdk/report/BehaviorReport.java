/*
 * Builds a behavior report record that is not tied to any ad source. It carries an event name, the
 * fixed owner "self", the device id, the OS type, fixed version strings and a location that holds
 * the media id as text. create takes the media id from AdMergeSDK.getMediaWebVO() when one is
 * present. Reports created before then carry location "-1".
 */
package com.ralbevel.ad.sdk.report;

import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.OsType;
import com.ralbevel.ad.sdk.method.AppMethod;

import java.io.Serializable;

public class BehaviorReport implements Serializable {
    /**
     * 事件标记
     */
    private String behaviorSign;
    /**
     * 事件属主（如 self）
     */
    private String eventSign;
    /**
     * 用户Id
     */
    private String userCode;
    /**
     * 操作系统
     */
    private int osType;
    /**
     * 客户（App）版本号,例 1.0.0_1.2.0
     */
    private String version;
    /**
     * SDK版本号
     */
    private String sdkVersion;
    /**
     * 位置（媒体Id）
     */
    private String location;

    public BehaviorReport(
            String behaviorSign,
            String eventSign,
            String userCode,
            int osType,
            String version,
            String sdkVersion,
            String location) {
        this.behaviorSign = behaviorSign;
        this.eventSign = eventSign;
        this.userCode = userCode;
        this.osType = osType;
        this.version = version;
        this.sdkVersion = sdkVersion;
        this.location = location;
    }

    /**
     * 事件标记
     */
    public String getBehaviorSign() {
        return behaviorSign;
    }

    public void setBehaviorSign(String behaviorSign) {
        this.behaviorSign = behaviorSign;
    }

    /**
     * 事件属主（如 self）
     */
    public String getEventSign() {
        return eventSign;
    }

    public void setEventSign(String eventSign) {
        this.eventSign = eventSign;
    }

    /**
     * 用户Id
     */
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * 操作系统
     */
    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    /**
     * 客户（App）版本号
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sdk版本号
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * 位置（媒体Id）
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 根据事件标记创建上报信息
     * @return BehaviorReport
     */
    public static BehaviorReport create(AdEventSign eventSign) {
        // -1 is the fallback used when no media config exists yet. Example: with no config,
        // location becomes "-1"; with media id 1024, it becomes "1024".
        long mediaId = -1L;
        if (AdMergeSDK.getMediaWebVO() != null) {
            mediaId = AdMergeSDK.getMediaWebVO().getMediaId();
        }
        // The event enum's name goes into behaviorSign and the literal "self" into the eventSign
        // field, so the field names do not match the create parameter's name. The version strings
        // must stay in step with those in AdEventReport.create.
        return new BehaviorReport(
                eventSign.getName(),
                "self",
                AppMethod.getDeviceId(),
                OsType.Android.getId(),
                "1.0.0_1.2.0",
                "1.2.0",
                String.valueOf(mediaId));
    }
}
