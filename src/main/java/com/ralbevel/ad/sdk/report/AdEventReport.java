/*
 * Builds one ad event report record for a single ad source: placement id, source id, platform,
 * event name, position id, device id, OS type and version strings. The usual path is create, which
 * reads the source's fields, its lazily resolved platform and the event enum's name. It then adds
 * the device id from AppMethod, the Android OS id and fixed version strings. Setters let a caller
 * change any field after creation.
 */
package com.ralbevel.ad.sdk.report;

import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.OsType;
import com.ralbevel.ad.sdk.method.AppMethod;

import java.io.Serializable;

public class AdEventReport implements Serializable {
    /**
     * 广告位ID
     */
    private long adPlaceId;
    /**
     * 广告源Id
     */
    private long adSourceId;
    /**
     * 广告平台标记
     */
    private String platformSign;
    /**
     * 事件类型标记
     */
    private String callType;
    /**
     * 广告Id
     */
    private String positionId;
    /**
     * 用户Id
     */
    private String userCode;
    /**
     * 操作系统
     */
    private int osType;
    /**
     * 客户（App）版本号
     */
    private String version;
    /**
     * Sdk版本号
     */
    private String sdkVersion;

    /**
     * Several String parameters sit side by side, so arguments passed in the wrong order still
     * compile; callers must follow this exact order.
     */
    public AdEventReport(
            long adPlaceId,
            long adSourceId,
            String platformSign,
            String callType,
            String positionId,
            String userCode,
            int osType,
            String version,
            String sdkVersion) {
        this.adPlaceId = adPlaceId;
        this.adSourceId = adSourceId;
        this.platformSign = platformSign;
        this.callType = callType;
        this.positionId = positionId;
        this.userCode = userCode;
        this.osType = osType;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    public long getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(long adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public long getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(long adSourceId) {
        this.adSourceId = adSourceId;
    }

    /**
     * 广告平台
     */
    public String getPlatformSign() {
        return platformSign;
    }

    public void setPlatformSign(String platformSign) {
        this.platformSign = platformSign;
    }

    /**
     * 事件类型标记
     */
    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    /**
     * 广告Id
     */
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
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
     * 根据广告源创建上报信息
     * @param source 广告源
     * @return AdEventReport
     */
    public static AdEventReport create(
            AdSource source,
            AdEventSign eventSign,
            long adPlaceId) {
        // source.getPlatform() must resolve to a non-null enum from the source's platformSign, or
        // getName() throws a NullPointerException. adPlaceId arrives as a long even though AdPlace
        // stores its id as a String, so the caller does the conversion. userCode is filled with
        // the device id. The version pair "1.0.0_1.2.0" embeds the same SDK version as "1.2.0",
        // and both strings are repeated in BehaviorReport.create, so all four must change
        // together.
        return new AdEventReport(
                adPlaceId,
                source.getAdSourceId(),
                source.getPlatform().getName(),
                eventSign.getName(),
                source.getPositionId(),
                AppMethod.getDeviceId(),
                OsType.Android.getId(),
                "1.0.0_1.2.0",
                "1.2.0");
    }
}
