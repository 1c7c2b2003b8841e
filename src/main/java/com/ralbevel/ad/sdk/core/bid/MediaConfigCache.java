/*
 * Keeps one MediaConfig as JSON through SPUtils under the key "key_media_config", read and written
 * through a lazily created single instance.
 */
package com.ralbevel.ad.sdk.core.bid;

import android.text.TextUtils;

import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.SPUtils;

/**
 * MediaConfig本地缓存
 */
public class MediaConfigCache {

    private static MediaConfigCache instance;

    private MediaConfigCache() {
    }

    public static MediaConfigCache getInstance() {
        if (instance == null) {
            instance = new MediaConfigCache();
        }
        return instance;
    }

    /**
     * 获取缓存的MediaConfig
     */
    public MediaConfig getMediaConfig() {
        try {
            // Returns null when nothing is stored, when the stored text is empty or when parsing
            // throws.
            String json = (String) SPUtils.get(AdMergeSDKApp.getInstance(), "key_media_config", null);
            if (TextUtils.isEmpty(json)) return null;
            return GsonUtils.gsonToBean(json, MediaConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存MediaConfig
     */
    public void saveMediaConfig(MediaConfig item) {
        // A null item is ignored, so it cannot clear the stored config; otherwise the new JSON
        // replaces the previous value.
        if (item == null) return;
        try {
            String json = GsonUtils.gsonString(item);
            SPUtils.put(AdMergeSDKApp.getInstance(), "key_media_config", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
