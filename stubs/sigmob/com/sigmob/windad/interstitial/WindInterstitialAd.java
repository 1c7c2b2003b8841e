// Stand-in for the Sigmob ad SDK (not served by any registry): an interstitial ad that plays out by itself.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindInterstitialAd {

    private final WindInterstitialAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onInterstitialAdLoadError(new WindAdError(1, "empty placement id"), request.placementId);
                return;
            }
            ready = true;
            listener.onInterstitialAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows no ad screen, unlike the SDK: it reports play start, then play end and close 1000 ms
     * later; options are ignored.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        listener.onInterstitialAdPlayStart(request.placementId);
        handler.postDelayed(() -> {
            listener.onInterstitialAdPlayEnd(request.placementId);
            listener.onInterstitialAdClosed(request.placementId);
        }, 1000);
    }
}
