/*
 * Holds a media id and its per-platform app configs, and answers app id and app key lookups for a
 * given AdPlatformEnum by matching the platform's name to AppConfig.platformSign. On API level N
 * and above, a map keyed by platform sign is built on first lookup and cached in configureDic. On
 * older devices buildConfigureDic returns null, so each lookup falls back to a linear scan. A
 * platform with no entry yields NO_ID. The cached map is not rebuilt if configures changes after
 * the first lookup.
 */
package com.ralbevel.ad.sdk.config2;

import android.os.Build;

import com.ralbevel.ad.sdk.enums.AdPlatformEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MediaConfig implements Serializable {
    /**
     * 媒体Id
     */
    private long mediaId;
    /**
     * 媒体应用配置信息
     */
    private List<AppConfig> configures;
    /**
     * 无Id的值
     */
    public static final String NO_ID = "-1";

    /**
     * Null means either not built yet or built on a device without streams, in which case it stays
     * null.
     */
    private Map<String, AppConfig> configureDic;

    /**
     * 媒体Id
     */
    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * 媒体应用配置信息
     */
    public List<AppConfig> getConfigures() {
        if (configures == null) {
            configures = new ArrayList<>();
        }
        return configures;
    }

    public void setConfigures(List<AppConfig> configures) {
        this.configures = configures;
    }

    /**
     * 获取AppId
     * @param platform 平台标记
     * @return String
     */
    private String findAppId(AdPlatformEnum platform) {
        // The scan returns the first matching entry, while the map keeps the last one. With two
        // entries for the same sign holding ids A and B, the scan gives A and the map gives B.
        for (AppConfig item : getConfigures()) {
            if (platform.getName().equals(item.getPlatformSign())) {
                return item.getAppId();
            }
        }
        return NO_ID;
    }

    /**
     * 获取AppKey
     * @param platform 平台标记
     * @return String
     */
    private String findAppKey(AdPlatformEnum platform) {
        for (AppConfig item : getConfigures()) {
            if (platform.getName().equals(item.getPlatformSign())) {
                return item.getAppKey();
            }
        }
        return NO_ID;
    }

    /**
     * 获取AppId
     * @param platform 平台标记
     * @return String
     */
    public String getAppId(AdPlatformEnum platform) {
        // Below API level N the build returns null every time, so this branch runs on each call
        // before the scan below.
        if (configureDic == null) {
            configureDic = buildConfigureDic(getConfigures());
        }
        if (configureDic != null) {
            AppConfig item = configureDic.get(platform.getName());
            return item == null ? NO_ID : item.getAppId();
        }
        return findAppId(platform);
    }

    /**
     * Same lookup path as getAppId, returning the key instead.
     */
    public String getAppKey(AdPlatformEnum platform) {
        if (configureDic == null) {
            configureDic = buildConfigureDic(getConfigures());
        }
        if (configureDic != null) {
            AppConfig item = configureDic.get(platform.getName());
            return item == null ? NO_ID : item.getAppKey();
        }
        return findAppKey(platform);
    }

    /**
     * 创建Map
     * @param list 列表
     * @return Map
     */
    public Map<String, AppConfig> buildConfigureDic(List<AppConfig> list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The stream API needs API level N or higher. On duplicate platform signs the merge
            // function keeps the later entry, and HashMap::new fixes the map type.
            return list.stream().collect(Collectors.toMap(AppConfig::getPlatformSign, Function.identity(), (first, second) -> second, HashMap::new));
        }
        return null;
    }
}
