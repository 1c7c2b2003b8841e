// Stand-in for the Mintegral ad SDK (not served by any registry): shared load and show of the interstitial handlers.
package com.mbridge.msdk.newinterstitial.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteMode) {
    }

    /**
     * Fetches nothing, unlike the SDK: any non-empty unit id succeeds on the next main-loop turn.
     */
    void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onResourceLoadFail(ids, "empty unit id");
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    boolean loaded() {
        return ready;
    }

    /**
     * Opens no ad screen; close with a full-view reward comes 1000 ms later.
     */
    void showAd() {
        ready = false;
        listener.onAdShow(ids);
        main.postDelayed(() -> {
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        }, 1000);
    }
}
