// Stand-in for the KS ad SDK (not served by any registry): an interstitial that reports its show and ends by itself.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        l.onAdShow();
        l.onVideoPlayStart();
        KsAdSDK.MAIN.postDelayed(() -> {
            l.onVideoPlayEnd();
            l.onAdClosed();
            l.onPageDismiss();
        }, 1000);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }
}
