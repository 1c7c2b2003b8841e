/*
 * Wraps an ad object loaded from any platform together with the AdSource it came from, plus a
 * timestamp taken only in debug builds. toString turns these into a JSON string for logging.
 */
package com.ralbevel.ad.sdk.core.ad;

import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.method.BaseMethod;
import com.ralbevel.ad.sdk.util.GsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 各个平台广告加载返回的信息封装
 */
public class BaseAd {

    /**
     * Kept as Object so one wrapper can hold any platform's SDK ad.
     */
    private Object ad;//广告
    private AdSource config;//信息源
    /**
     * Set from BaseMethod.getCurrentTime only when AdMergeSDKApp.isDebug() is true; otherwise it
     * stays null unless setTime is called.
     */
    private String time;

    public BaseAd(Object ad, AdSource config) {
        if (AdMergeSDKApp.isDebug()) {
            time = BaseMethod.getCurrentTime();
        }
        this.ad = ad;
        this.config = config;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public AdSource getConfig() {
        return config;
    }

    public void setConfig(AdSource config) {
        this.config = config;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the source's weight, not a type value, and needs a non-null config.
     */
    public int getConfigType() {
        return getConfig().getWeight();
    }

    @Override
    public String toString() {
        // LinkedHashMap keeps insertion order in the JSON. The "ad" entry is "ad-" plus the time
        // instead of the SDK object, e.g. "ad-null" outside debug.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ad", "ad-" + getTime());
        map.put("config", getConfig());
        map.put("time", getTime());
        map.put("biddingType", getConfig().getBiddingType());
        map.put("extra", getConfig().getExtra());
        return GsonUtils.gsonString(map);
    }
}
