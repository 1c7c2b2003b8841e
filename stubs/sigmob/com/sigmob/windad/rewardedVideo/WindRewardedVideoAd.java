// Stand-in for the Sigmob ad SDK (not served by any registry): a rewarded video that plays out by itself.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardedVideoAd {

    private final WindRewardAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onVideoAdLoadError(new WindAdError(1, "empty placement id"), request.placementId);
                return;
            }
            ready = true;
            listener.onVideoAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows no video, unlike the SDK: it reports play start, then play end and a completed-reward
     * close 1000 ms later.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        listener.onVideoAdPlayStart(request.placementId);
        handler.postDelayed(() -> {
            listener.onVideoAdPlayEnd(request.placementId);
            listener.onVideoAdClosed(new WindRewardInfo(true), request.placementId);
        }, 1000);
    }
}
