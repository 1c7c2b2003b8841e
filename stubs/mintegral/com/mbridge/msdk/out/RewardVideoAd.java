// Stand-in for the Mintegral ad SDK (not served by any registry): shared load and show of the reward video handlers.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

class RewardVideoAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    RewardVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onVideoLoadFail(ids, "empty unit id");
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    boolean loaded() {
        return ready;
    }

    /**
     * Plays nothing, unlike the SDK: it reports show, then completion and a full-view close 1000
     * ms later.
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
