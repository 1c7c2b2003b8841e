/*
 * Carries one ad failure as a platform, an ad type, a numeric code and a message. The constructor
 * is private, so every instance comes from build. rspJson and toMap turn that record into a
 * JSONObject or an ordered map for reporting.
 */
package com.ralbevel.ad.sdk.core.rsp;

import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.util.GsonUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdError implements Serializable {
    private AdPlatformEnum platform;
    private AdType adType;
    private int code;
    private String msg;

    private AdError(AdPlatformEnum platform, AdType adType, int code, String msg) {
        this.platform = platform;
        this.adType = adType;
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AdPlatformEnum getPlatform() {
        return platform;
    }

    public AdType getAdType() {
        return adType;
    }

    public static AdError build(AdPlatformEnum platform, AdType adType, int code, String msg) {
        return new AdError(platform, adType, code, msg);
    }

    /**
     * Builds an AdError and passes it through GsonUtils into a JSONObject. If serializing or
     * parsing throws, the trace is printed and an empty JSONObject is returned instead of the
     * exception.
     */
    public static JSONObject rspJson(AdPlatformEnum platform, AdType adType, int code, String msg) {
        try {
            return new JSONObject(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Keys come out in insertion order. platform and adType use the enum toString, for example
     * "PLATFORM_CSJ", so a null platform or adType throws NullPointerException here.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("platform", platform.toString());
        map.put("adType", adType.toString());
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }
}
