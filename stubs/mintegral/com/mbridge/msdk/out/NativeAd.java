// Stand-in for the Mintegral ad SDK (not served by any registry): shared load and view binding of the native handlers.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NativeAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    NativeAd(Map<String, Object> properties) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Builds empty campaigns with no content, one per the ad_num property or one if absent,
     * instead of fetching ads as the SDK does.
     */
    void loadAds() {
        main.post(() -> {
            if (TextUtils.isEmpty((String) properties.get("unit_id"))) {
                listener.onAdLoadError("empty unit id");
                return;
            }
            Object num = properties.get("ad_num");
            int count = num == null ? 1 : (Integer) num;
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                campaigns.add(new Campaign());
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> listener.onAdClick(campaign));
        listener.onLoggingImpression(0);
    }
}
