/*
 * Unit checks on the shared stores and lookups a loader rests on: AdPool, PolicyStore,
 * CursorStore, AdSource and MediaConfig resolution, AdMergeSDKConfig checks and AdMergeHolder
 * switches. Each test starts from an SDK initialized for app 5003 against the test server and an
 * emptied pool, because these stores are singletons kept across tests. PLACE is a rewarded place
 * with two groups. Group 0 holds a CSJ normal source of weight 10 and a YLH bidding source of
 * weight 50; group 1 holds a KS source of weight 99.
 */
package com.ralbevel.ad.sdk.core.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.config2.AdPlace;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.util.GsonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The rules the loaders rest on: pool, policy and cursor stores, config lookups and checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallRulesTest {

    private static final String PLACE = "{adTypeSign: 'rewarded', configures: ["
            + "[{platformSign: 'csjplatform', weight: 10, type: 'normal'}, {platformSign: 'qqadnet', weight: 50, type: 'bidding'}],"
            + "[{platformSign: 'kuaishou', weight: 99}]]}";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void initSdk() {
        AdMergeSDK.init(RuntimeEnvironment.getApplication(), new AdMergeSDKConfig.Builder().setAppId(5003).setTest(false).build(), null);
        // Init is asynchronous; a non-null media config marks it done.
        TestServer.waitFor(() -> AdMergeSDK.getMediaWebVO() != null);
        // Pools are singletons shared between tests, so every test starts with all of them empty.
        AdPool.getInstance().clearAllPools();
    }

    private static AdPlace place() {
        AdPlace place = GsonUtils.gsonToBean(PLACE, AdPlace.class);
        // Run right after parsing, as the loader tests also do, so sources carry group indexes
        // before they reach a store.
        place.assignGroupIndexes();
        return place;
    }

    @Test
    public void poolTakesTheHeaviestAdOfTheFirstNonEmptyGroup() {
        AdPlace place = place();
        List<AdSource> first = place.getConfigures().get(0);
        AdSource later = place.getConfigures().get(1).get(0);
        AdPool<BaseAd> pool = AdPool.getInstance();
        // An empty pool answers null for the best ad rather than throwing.
        assertTrue(pool.isPoolEmpty(AdType.REWARDED));
        assertNull(pool.getBestAd(AdType.REWARDED));

        // pushAd takes any object as the ad plus the source it came from; the ad type comes from
        // the source's place, REWARDED here.
        pool.pushAd("ks", later);
        // After a single push getPool already reports size 2, while countAds reports 3 after three
        // pushes, so the two sizes measure different things.
        assertEquals(2, pool.getPool(AdType.REWARDED).size());
        // With only the group-1 source pooled, its ad is the best even though it comes from the
        // later group.
        assertSame(later, pool.getBestAd(AdType.REWARDED).getConfig());

        pool.pushAd("csj", first.get(0));
        pool.pushAd("ylh", first.get(1));
        // Trace: group 0 now holds csj (weight 10) and ylh (weight 50). Group 0 wins over ks's
        // group 1 although ks weighs 99, and inside group 0 ylh's 50 beats csj's 10.
        BaseAd best = pool.getBestAd(AdType.REWARDED);
        assertEquals("ylh", best.getAd());
        assertEquals(3, pool.countAds(AdType.REWARDED));

        // Popping ylh leaves csj as the heaviest ad in group 0, still ahead of ks, and the SPLASH
        // pool is untouched throughout.
        pool.popAd(best, AdType.REWARDED);
        assertEquals("csj", pool.getBestAd(AdType.REWARDED).getAd());
        assertTrue(pool.isPoolEmpty(AdType.SPLASH));
    }

    @Test
    public void policyAndCursorStoresKeepOneEntryPerAdType() {
        PolicyStore policies = PolicyStore.getInstance();
        // Policies are keyed by name. Group lookups read the stored place, and indexes outside
        // 0..1, such as 2 or -1, give an empty list rather than throwing.
        policies.setPolicy("jo_reward_policy", place());
        assertEquals(2, policies.countGroups("jo_reward_policy"));
        assertEquals(2, policies.getGroupAds("jo_reward_policy", 0).size());
        assertTrue(policies.getGroupAds("jo_reward_policy", 2).isEmpty());
        assertTrue(policies.getGroupAds("jo_reward_policy", -1).isEmpty());
        // Setting null clears only that key; other keys keep their place, and an unknown key
        // counts zero groups.
        policies.setPolicy("jo_splash_policy", null);
        assertNull(policies.getPolicy("jo_splash_policy"));
        assertEquals(2, policies.countGroups("jo_reward_policy"));
        assertEquals(0, policies.countGroups("jo_unknown"));

        CursorStore cursors = CursorStore.getInstance();
        // A cursor never set reads -1. resetAllCursors puts key_reward_cursor back to -1 but
        // leaves my_cursor at 2, so the reset does not cover every key.
        assertEquals(-1, cursors.getCursor("key_reward_cursor"));
        cursors.setCursor("key_reward_cursor", 1);
        cursors.setCursor("my_cursor", 2);
        assertEquals(1, cursors.getCursor("key_reward_cursor"));
        cursors.resetAllCursors();
        assertEquals(-1, cursors.getCursor("key_reward_cursor"));
        assertEquals(2, cursors.getCursor("my_cursor"));
    }

    @Test
    public void sourcesAndMediaConfigResolveTheirNetworks() {
        // The source JSON has no ad type, so REWARDED comes from the place's adTypeSign;
        // platformSign 'qqadnet' and type 'bidding' resolve to PLATFORM_YLH and BIDDING.
        AdSource bidding = place().getConfigures().get(0).get(1);
        assertEquals(AdPlatformEnum.PLATFORM_YLH, bidding.getPlatform());
        assertEquals(BiddingType.BIDDING, bidding.getBiddingType());
        assertEquals(AdType.REWARDED, bidding.getAdType());
        // An unrecognised sign maps to PLATFORM_UNKNOW, and a missing type gives a null bidding
        // type rather than a default.
        AdSource unknown = GsonUtils.gsonToBean("{platformSign: 'other'}", AdSource.class);
        assertEquals(AdPlatformEnum.PLATFORM_UNKNOW, unknown.getPlatform());
        assertNull(unknown.getBiddingType());

        MediaConfig media = GsonUtils.gsonToBean(
                "{configures: [{platformSign: 'sigmob', appId: '7', appKey: 'k'}]}", MediaConfig.class);
        assertEquals("7", media.getAppId(AdPlatformEnum.PLATFORM_SIGMOB));
        assertEquals("k", media.getAppKey(AdPlatformEnum.PLATFORM_SIGMOB));
        // A network absent from the config gives "-1" for both id and key, the value init treats
        // as "skip this network".
        assertEquals("-1", media.getAppId(AdPlatformEnum.PLATFORM_KS));
        assertEquals("-1", media.getAppKey(AdPlatformEnum.PLATFORM_KS));
    }

    @Test
    public void configChecksAndSwitchingANetworkOff() {
        // The builder rejects a missing app id with a RuntimeException. Init rejects a config
        // whose test flag was never set with IllegalArgumentException, which is why every other
        // test calls setTest(false).
        try {
            new AdMergeSDKConfig.Builder().build();
            fail("an app id is required");
        } catch (RuntimeException expected) {
        }
        try {
            AdMergeSDK.init(RuntimeEnvironment.getApplication(), new AdMergeSDKConfig.Builder().setAppId(5003).build(), null);
            fail("test mode is closed");
        } catch (IllegalArgumentException expected) {
        }

        // isInitSuccess reflects enablePlatform directly in both directions; PLATFORM_DY, outside
        // the five networks here, reads false.
        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_KS, false);
        assertFalse(AdMergeHolder.isInitSuccess(AdPlatformEnum.PLATFORM_KS));
        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_KS, true);
        assertTrue(AdMergeHolder.isInitSuccess(AdPlatformEnum.PLATFORM_KS));
        assertFalse(AdMergeHolder.isInitSuccess(AdPlatformEnum.PLATFORM_DY));
    }
}
