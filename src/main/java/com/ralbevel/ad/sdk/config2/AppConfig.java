/*
 * Holds one media platform app's id and key, tagged with the platform sign that MediaConfig
 * matches against AdPlatformEnum names when it looks up the id or key for a platform.
 */
package com.ralbevel.ad.sdk.config2;

import java.io.Serializable;

/**
 * 媒体应用配置信息
 */
public class AppConfig implements Serializable {
    /**
     * 媒体应用Id
     */
    private String appId;
    /**
     * 媒体应用Key
     */
    private String appKey;
    /**
     * 媒体平台标记
     */
    private String platformSign;

    /**
     * 媒体应用Id
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 媒体应用Key
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 媒体平台标记
     */
    public String getPlatformSign() {
        return platformSign;
    }

    public void setPlatformSign(String platformSign) {
        this.platformSign = platformSign;
    }
}
