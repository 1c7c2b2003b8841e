/*
 * Wraps raw third-party ad objects in the SDK's own ad classes, choosing the class by ad type.
 * SPLASH, INTERSTITIAL, REWARDED, FULLSCREEN, BANNER and FEED map to SplashAd,
 * SmartInterstitialAd, RewardVideoAd, FullScreenVideoAd, BannerAd and FeedAd. create and
 * createList read the type from the AdSource. createWithType takes the type as an argument and
 * uses the AdSource only as a constructor argument. Each wrapper receives the third-party object
 * and the same config, and results are cast unchecked to the caller's type parameter.
 */
package com.ralbevel.ad.sdk.core.factory;

import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.core.ad.BannerAd;
import com.ralbevel.ad.sdk.core.ad.FeedAd;
import com.ralbevel.ad.sdk.core.ad.FullScreenVideoAd;
import com.ralbevel.ad.sdk.core.ad.SmartInterstitialAd;
import com.ralbevel.ad.sdk.core.ad.RewardVideoAd;
import com.ralbevel.ad.sdk.core.ad.SplashAd;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.enums.AdType;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告实例工厂
 */
public class AdFactory {

    /**
     * 根据类型配置创建对应的广告实现
     * @param adThird 第三方原生的广告对象
     * @param config 对应广告类型的配置
     * @return 创建的对应广告类型的实例
     * @param <T> 广告实例类型
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseAd> T create(Object adThird, AdSource config) {
        // A null third-party object yields null, not an exception, so callers must check the
        // result.
        if (adThird == null) {
            return null;
        }
        
        BaseAd ad = null;
        // Switching on a null AdType throws NullPointerException. A type with no case here leaves
        // ad null, and that null is returned.
        switch (config.getAdType()) {
            case SPLASH:
                ad = new SplashAd(adThird, config);
                break;
            case INTERSTITIAL:
                ad = new SmartInterstitialAd(adThird, config);
                break;
            case REWARDED:
                ad = new RewardVideoAd(adThird, config);
                break;
            case FULLSCREEN:
                ad = new FullScreenVideoAd(adThird, config);
                break;
            case BANNER:
                ad = new BannerAd(adThird, config);
                break;
            case FEED:
                ad = new FeedAd(adThird, config);
                break;
        }
        
        // The cast is unchecked. If T does not match the class built, a ClassCastException appears
        // where the caller stores the result.
        return (T) ad;
    }
    
    /**
     * 根据明确的广告类型创建对应的广告实现
     * @param adThird 第三方原生的广告对象
     * @param config 广告配置
     * @param adType 明确的广告类型
     * @return 创建的对应广告类型的实例
     * @param <T> 广告实例类型
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseAd> T createWithType(Object adThird, AdSource config, AdType adType) {
        if (adThird == null) {
            return null;
        }
        
        BaseAd ad = null;
        // The class follows adType even when config.getAdType() differs. For example, BANNER here
        // with a FEED config still builds a BannerAd.
        switch (adType) {
            case SPLASH:
                ad = new SplashAd(adThird, config);
                break;
            case INTERSTITIAL:
                ad = new SmartInterstitialAd(adThird, config);
                break;
            case REWARDED:
                ad = new RewardVideoAd(adThird, config);
                break;
            case FULLSCREEN:
                ad = new FullScreenVideoAd(adThird, config);
                break;
            case BANNER:
                ad = new BannerAd(adThird, config);
                break;
            case FEED:
                ad = new FeedAd(adThird, config);
                break;
        }
        
        return (T) ad;
    }
    
    /**
     * 创建广告列表
     * @param adThirds 第三方原生的广告对象列表
     * @param config 对应广告类型的配置
     * @return 创建的对应广告类型的实例列表
     * @param <T> 广告实例类型
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseAd> List<T> createList(List<?> adThirds, AdSource config) {
        // A new list is made on each call, so a null input returns an empty list rather than null.
        List<BaseAd> ads = new ArrayList<>();
        if (adThirds == null) {
            return (List<T>) ads;
        }
        
        // The type is read once for the whole list, so every element gets the same wrapper class.
        // Example: FEED with [a, null, b] returns two FeedAds, for a and b in that order; the null
        // is skipped.
        switch (config.getAdType()) {
            case SPLASH:
                for (Object adThird : adThirds) {
                    if (adThird != null) {
                        ads.add(new SplashAd(adThird, config));
                    }
                }
                break;
            case INTERSTITIAL:
                for (Object adThird : adThirds) {
                    if (adThird != null) {
                        ads.add(new SmartInterstitialAd(adThird, config));
                    }
                }
                break;
            case REWARDED:
                for (Object adThird : adThirds) {
                    if (adThird != null) {
                        ads.add(new RewardVideoAd(adThird, config));
                    }
                }
                break;
            case FULLSCREEN:
                for (Object adThird : adThirds) {
                    if (adThird != null) {
                        ads.add(new FullScreenVideoAd(adThird, config));
                    }
                }
                break;
            case BANNER:
                for (Object adThird : adThirds) {
                    if (adThird != null) {
                        ads.add(new BannerAd(adThird, config));
                    }
                }
                break;
            case FEED:
                for (Object adThird : adThirds) {
                    if (adThird != null) {
                        ads.add(new FeedAd(adThird, config));
                    }
                }
                break;
        }
        
        // A type with no matching case returns the empty list.
        return (List<T>) ads;
    }
}
