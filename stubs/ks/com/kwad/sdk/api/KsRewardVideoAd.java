// Stand-in for the KS ad SDK (not served by any registry): a reward video that reports its show, rewards and ends by itself.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        l.onVideoPlayStart();
        KsAdSDK.MAIN.postDelayed(() -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
            l.onPageDismiss();
        }, 1000);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long duration);

        void onRewardVerify();

        void onRewardStepVerify(int remindStep, int totalStep);
    }
}
