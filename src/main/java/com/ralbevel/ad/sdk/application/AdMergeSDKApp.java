/*
 * Process-wide holder for ad pools, one per format (splash, interstitial, reward, full screen,
 * banner, feed), each a list of lists of ads. get() creates the single instance on its first call.
 * Each pool getter creates an empty list on first access. A setter may replace a pool, even with
 * null, which the next getter turns back into an empty list. The static helpers forward to
 * AdMergeSDK and work only after AdMergeSDK.init has stored a config.
 */
package com.ralbevel.ad.sdk.application;

import android.app.Application;

import com.ralbevel.ad.sdk.core.ad.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class AdMergeSDKApp<T extends BaseAd> {

    /**
     * Raw type, so one instance serves every T.
     */
    private static AdMergeSDKApp instance;

    private List<List<T>> splashPool = null;

    private List<List<T>> interstitialPool = null;

    private List<List<T>> rewardPool = null;

    private List<List<T>> fullScreenPool = null;

    private List<List<T>> bannerPool = null;

    private List<List<T>> feedPool = null;

    private AdMergeSDKApp() {
    }

    /**
     * Returns the Application stored by AdMergeSDK, not this holder; it is null before init.
     */
    public static Application getInstance() {
        return AdMergeSDK.getApp();
    }

    public static AdMergeSDKApp get() {
        if (instance == null) instance = new AdMergeSDKApp();
        return instance;
    }

    public static boolean isTest() {
        // Throws NullPointerException if AdMergeSDK has no config yet.
        return AdMergeSDK.getConfig().isTest();
    }

    public static boolean isDebug() {
        return AdMergeSDK.getConfig().isDebug();
    }

    /**
     * Callers get the live list, so adding to it changes the pool directly.
     */
    public List<List<T>> getSplashPool() {
        if (splashPool == null) {
            splashPool = new ArrayList<List<T>>();
        }
        return splashPool;
    }

    /**
     * Stores the given reference as is. Passing null makes the next getSplashPool call start a
     * fresh empty pool.
     */
    public void setSplashPool(List<List<T>> splashPool) {
        this.splashPool = splashPool;
    }

    public List<List<T>> getInterstitialPool() {
        if (interstitialPool == null) {
            interstitialPool = new ArrayList<List<T>>();
        }
        return interstitialPool;
    }

    public void setInterstitialPool(List<List<T>> interstitialPool) {
        this.interstitialPool = interstitialPool;
    }

    public List<List<T>> getRewardPool() {
        if (rewardPool == null) {
            rewardPool = new ArrayList<List<T>>();
        }
        return rewardPool;
    }

    public void setRewardPool(List<List<T>> rewardPool) {
        this.rewardPool = rewardPool;
    }

    public List<List<T>> getFullScreenPool() {
        if (fullScreenPool == null) {
            fullScreenPool = new ArrayList<List<T>>();
        }
        return fullScreenPool;
    }

    public void setFullScreenPool(List<List<T>> fullScreenPool) {
        this.fullScreenPool = fullScreenPool;
    }

    public List<List<T>> getBannerPool() {
        if (bannerPool == null) {
            bannerPool = new ArrayList<List<T>>();
        }
        return bannerPool;
    }

    public void setBannerPool(List<List<T>> bannerPool) {
        this.bannerPool = bannerPool;
    }

    public List<List<T>> getFeedPool() {
        if (feedPool == null) {
            feedPool = new ArrayList<List<T>>();
        }
        return feedPool;
    }

    public void setFeedPool(List<List<T>> feedPool) {
        this.feedPool = feedPool;
    }

}
