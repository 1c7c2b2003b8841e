/*
 * Persists one integer cursor per string key through SPUtils on the application instance, using -1
 * to mean no cursor.
 */
package com.ralbevel.ad.sdk.core.bid;

import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.util.SPUtils;

public class CursorStore {
    private static CursorStore instance;

    private CursorStore() {
    }

    public static CursorStore getInstance() {
        if (instance == null) {
            instance = new CursorStore();
        }
        return instance;
    }

    public int getCursor(String key) {
        // Passes -1 as the default, so a key that was never set reads as -1.
        return (int) SPUtils.get(AdMergeSDKApp.getInstance(), key, -1);
    }

    public void setCursor(String key, int groupCursor) {
        SPUtils.put(AdMergeSDKApp.getInstance(), key, groupCursor);
    }

    public void resetCursor(String key) {
        SPUtils.put(AdMergeSDKApp.getInstance(), key, -1);
    }

    /**
     * Resets six fixed keys to -1; keys outside this array keep their values.
     */
    public void resetAllCursors() {
        String[] keys = new String[]{"key_splash_cursor", "key_interstitial_cursor",
                "key_reward_cursor", "key_full_screen_cursor", "key_banner_cursor",
                "key_feed_cursor"};
        for (String key : keys) {
            SPUtils.put(AdMergeSDKApp.getInstance(), key, -1);
        }
    }

    /**
     * Empty body: calling it changes no stored cursor.
     */
    public void clearCursor(AdType adType, String adId) {
    }
}
