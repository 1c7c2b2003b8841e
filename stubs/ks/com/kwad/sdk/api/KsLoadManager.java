// Stand-in for the KS ad SDK (not served by any registry): loads answer on the main thread with plain ads.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Answers every load on the main looper with no network request: a position id of 0 or below gives
 * error -1, otherwise exactly adNum ads are built by make. A splash load always reports one ad.
 */
public class KsLoadManager {
    private static final int ERROR_NO_POS_ID = -1;
    private static final String ERROR_NO_POS_ID_MSG = "empty position id";

    KsLoadManager() {
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            } else {
                listener.onFeedAdLoad(make(scene, KsFeedAd::new));
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            } else {
                // The reported count always equals the ads delivered, because this stub never
                // returns fewer than requested.
                listener.onRequestResult(scene.adNum);
                listener.onInterstitialAdLoad(make(scene, KsInterstitialAd::new));
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            } else {
                listener.onRequestResult(scene.adNum);
                listener.onFullScreenVideoAdLoad(make(scene, KsFullScreenVideoAd::new));
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            } else {
                listener.onRequestResult(scene.adNum);
                listener.onRewardVideoAdLoad(make(scene, KsRewardVideoAd::new));
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsAdSDK.MAIN.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            } else {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    private static <T> List<T> make(KsScene scene, Supplier<T> factory) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(factory.get());
        }
        return ads;
    }

    public interface FeedAdListener {
        void onFeedAdLoad(List<KsFeedAd> list);

        void onError(int code, String msg);
    }

    public interface InterstitialAdListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);

        void onError(int code, String msg);
    }

    public interface FullScreenVideoAdListener {
        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);

        void onError(int code, String msg);
    }
}
