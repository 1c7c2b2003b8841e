// Stand-in for the CSJ ad SDK (not served by any registry): full-screen video; showing reports show, then completion and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        FullScreenVideoAdInteractionListener l = listener;
        l.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            l.onVideoComplete();
            l.onAdClose();
        }, 1000);
    }
}
