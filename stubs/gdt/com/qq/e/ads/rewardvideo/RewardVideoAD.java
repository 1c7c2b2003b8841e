// Stand-in for the GDT ad SDK (not served by any registry): a reward video that reports its show, rewards and closes by itself.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Ignores the volume flag and the verification options; showAD plays nothing, then a second later
 * reports completion, a reward with an empty map and close.
 */
public class RewardVideoAD extends LiteAbstractAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(1, "empty position id"));
                return;
            }
            listener.onADLoad();
        });
    }

    public void showAD() {
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        }, 1000);
    }

    public void showAD(Activity activity) {
        showAD();
    }
}
