// Stand-in for the KS ad SDK (not served by any registry): a splash shown as a placeholder view that ends by itself.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return KsAdSDK.placeholder(context, () -> {
            listener.onAdShowStart();
            KsAdSDK.MAIN.postDelayed(listener::onAdShowEnd, 1000);
        }, listener::onAdClicked);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
