/*
 * Keeps loaded ads in one pool per ad type, held on the application object, where each pool is a
 * list of groups indexed by the ad source's group index. The push methods build ads through
 * AdFactory, pad the pool with empty groups until the target index exists, append, and write the
 * pool back; popAd removes by the ad's own group index. Every write goes through savePool, which
 * then calls the onPoolChanged hook. getBestAd looks at groups in index order and picks from the
 * first one that holds any ad.
 */
package com.ralbevel.ad.sdk.core.bid;

import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.factory.AdFactory;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AdPool<T extends BaseAd> {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AdPool instance;

    private AdPool() {
    }

    public static AdPool getInstance() {
        if (instance == null) {
            instance = new AdPool();
        }
        return instance;
    }

    /**
     * Maps the type to the pool stored on the application object; types other than the six listed
     * give null. The cast is unchecked, so elements are only assumed to be T.
     */
    public List<List<T>> getPool(AdType type) {
        switch (type) {
            case SPLASH:
                return (List<List<T>>) AdMergeSDKApp.get().getSplashPool();
            case INTERSTITIAL:
                return (List<List<T>>) AdMergeSDKApp.get().getInterstitialPool();
            case REWARDED:
                return (List<List<T>>) AdMergeSDKApp.get().getRewardPool();
            case FULLSCREEN:
                return (List<List<T>>) AdMergeSDKApp.get().getFullScreenPool();
            case BANNER:
                return (List<List<T>>) AdMergeSDKApp.get().getBannerPool();
            case FEED:
                return (List<List<T>>) AdMergeSDKApp.get().getFeedPool();
            default:
                return null;
        }
    }

    /**
     * Stores the pool back on the application object, then fires onPoolChanged, including for
     * types that match no case and so store nothing.
     */
    private void savePool(AdType type, List<List<T>> pool){
        Log.dp("refreshPool");
        switch (type) {
            case SPLASH:
                AdMergeSDKApp.get().setSplashPool(pool);
                break;
            case INTERSTITIAL:
                AdMergeSDKApp.get().setInterstitialPool(pool);
                break;
            case REWARDED:
                AdMergeSDKApp.get().setRewardPool(pool);
                break;
            case FULLSCREEN:
                AdMergeSDKApp.get().setFullScreenPool(pool);
                break;
            case BANNER:
                AdMergeSDKApp.get().setBannerPool(pool);
                break;
            case FEED:
                AdMergeSDKApp.get().setFeedPool(pool);
                break;
            default:
                break;
        }
        onPoolChanged(type);
    }

    /**
     * Sets the pool of every AdType value to null, firing onPoolChanged once per type.
     */
    public void clearAllPools(){
        for (AdType type: AdType.values()) {
            savePool(type,null);
        }
    }

    public void pushAd(Object object, AdSource config){
        Log.dp("push");
        T ad = AdFactory.create(object,config);
        if (ad == null) return;
        List<List<T>> lists = getPool(config.getAdType());

        int index = config.getGroupIndex();
        // Grows the outer list until the group index is valid, for example group index 2 on an
        // empty pool adds three empty groups so that get(2) exists.
        while (lists.size()<index+1){
            lists.add(new ArrayList<>());
        }
        lists.get(index).add(ad);

        savePool(config.getAdType(),lists);
    }

    /**
     * Same as pushAd above, but the ad is created with an explicit type and filed under that type
     * rather than the source's own ad type.
     */
    public void pushAd(Object object, AdSource config, AdType type) {
        Log.dp("push");
        T ad = AdFactory.createWithType(object, config, type);
        if (ad == null) return;
        List<List<T>> lists = getPool(type);

        int index = config.getGroupIndex();
        while (lists.size()<index+1){
            lists.add(new ArrayList<>());
        }
        lists.get(index).add(ad);

        savePool(type,lists);
    }

    public void pushAds(List<?> object, AdSource config){
        Log.dp("push");
        List<T> ads = AdFactory.createList(object,config);
        // A null or empty result leaves the pool untouched and fires no change callback.
        if (ads == null || ads.isEmpty()) return;
        List<List<T>> lists = getPool(config.getAdType());

        int index = config.getGroupIndex();
        while (lists.size()<index+1){
            lists.add(new ArrayList<>());
        }
        lists.get(index).addAll(ads);

        savePool(config.getAdType(),lists);
    }

    public void popAd(T ad,AdType adType) {
        Log.dp("pop");
        List<List<T>> lists = getPool(adType);
        // The group is found from the ad's own config; remove matches by equals, and an ad that is
        // not present leaves the group as it was but still triggers save and notification.
        int i = ad.getConfig().getGroupIndex();
        lists.get(i).remove(ad);

        savePool(adType, lists);
    }

    /**
     * @return 第一个非空分组中排序值最大的广告，所有分组为空时为null
     */
    public T getBestAd(AdType adType) {
        List<List<T>> groups = getPool(adType);
        List<T> group = null;
        for (List<T> list: groups) {
            if (list.size() > 0) {
                group = list;
                break;
            }
        }
        if (group == null) {
            return null;
        }

        // Stream.max keeps the earlier element on ties, so for configType values 1, 3, 3 the first
        // ad with 3 wins; get() cannot fail because the group is non-empty.
        return group.stream().max(Comparator.comparing(T::getConfigType)).get();
    }

    /**
     * Sums the sizes of all groups of the type.
     */
    public int countAds(AdType adType) {
        int count = 0;
        List<List<T>> groups = getPool(adType);
        for (List<T> list: groups) {
            count+=list.size();
        }
        return count;
    }

    /**
     * True when no group holds an ad, including when the pool has no groups at all.
     */
    public boolean isPoolEmpty(AdType adType) {
        List<List<T>> groups = getPool(adType);
        for (List<T> list: groups) {
            if (list.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty hook run after every save; a subclass can override it to react to pool changes.
     */
    public void onPoolChanged(AdType type){

    }

}
