/*
 * Drives RewardAdLoader through hand-built places to check the waterfall. It covers moving from a
 * failing group to the next, giving up when the last group or the request time runs out, retrying
 * a failed show only for try-again ad types, PLATFORM_MINTEGRAL bids loaded with a token, and the
 * bidding-win notice. loader re-inits the SDK with the given builder, stores a place under
 * jo_reward_policy and returns a loader for place 99. showAndWait then waits for a dismiss or an
 * error. The shared pools are emptied after each test.
 */
package com.ralbevel.ad.sdk.core.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.qq.e.ads.splash.SplashAD;
import com.ralbevel.ad.sdk.config2.AdPlace;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.BidHelper;
import com.ralbevel.ad.sdk.core.bid.PolicyStore;
import com.ralbevel.ad.sdk.core.listener.RewardAdListener;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.util.GsonUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The waterfall through the reward loader: groups in turn, the total time, no ad, trying again,
 * and bidding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallTest {

    /** An empty position id fails at once; 990003 is a Kuaishou ad. */
    private static final String FAILING = "{adSourceId: 990001, platformSign: 'csjplatform', positionId: '', weight: 1}";
    /**
     * A bidding source; the bid test blanks its quoted position id to make the bid fail.
     */
    private static final String MINTEGRAL_BIDDING = "{adSourceId: 990005, platformSign: 'mintegral', positionId: '990005', weight: 1, type: 'bidding'}";
    private static final String KS = "{adSourceId: 990003, platformSign: 'kuaishou', positionId: '990003', weight: 1}";

    private final List<String> calls = new ArrayList<>();

    /**
     * Click, complete and reward are ignored, so the recorded sequence holds only show, dismiss or
     * an error code.
     */
    private final RewardAdListener listener = new RewardAdListener() {
        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdShowError(AdError error) {
            calls.add("error " + error.getCode());
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismiss() {
            calls.add("dismiss");
        }

        @Override
        public void onAdComplete() {
        }

        @Override
        public void onReward() {
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void emptyPool() {
        AdPool.getInstance().clearAllPools();
    }

    private RewardAdLoader loader(AdMergeSDKConfig.Builder config, float requestTime, String groups) {
        // Init runs again on every call so each test's builder options, such as try-again types,
        // take effect.
        AdMergeSDK.init(RuntimeEnvironment.getApplication(), config.setAppId(5003).setTest(false).build(), null);
        TestServer.waitFor(() -> AdMergeSDK.getMediaWebVO() != null);
        // parallelRequestTime is fixed at 1 and requestTime is the value the tests vary: 5 leaves
        // room for every group, and 0.5 runs out. groups is a JSON array holding one array of
        // sources per group.
        AdPlace place = GsonUtils.gsonToBean("{adTypeSign: 'rewarded', parallelRequestTime: 1, requestTime: "
                + requestTime + ", configures: " + groups + "}", AdPlace.class);
        place.assignGroupIndexes();
        // Stored under the key the reward loader reads, so the loader uses this place and not one
        // fetched from the server.
        PolicyStore.getInstance().setPolicy("jo_reward_policy", place);
        // The server knows no place 99, so the preload after a show leaves this place and the pool alone.
        return new RewardAdLoader(Robolectric.buildActivity(Activity.class).setup().get(), 99L, listener);
    }

    private void showAndWait(RewardAdLoader loader) {
        loader.loadAndShow();
        // A show ends with "dismiss"; no ad or a failed show ends with an error entry.
        TestServer.waitFor(() -> calls.contains("dismiss") || calls.toString().contains("error"));
    }

    private static boolean reported(String sourceId, String platform, String event) {
        // Matches adSourceId, platformSign and callType as adjacent JSON fields, so it depends on
        // that field order in the report.
        return TestServer.received("/report/event", "\"adSourceId\":\"" + sourceId + "\",\"platformSign\":\"" + platform
                + "\",\"callType\":\"" + event + "\"");
    }

    @Test
    public void aGroupThatLoadsNothingGivesWayToTheNextWhenItsTimeIsUp() {
        // Group 0's CSJ source fails at once and group 1's KS source shows; a requestTime of 5
        // leaves time for both groups.
        RewardAdLoader loader = loader(new AdMergeSDKConfig.Builder(), 5, "[[" + FAILING + "], [" + KS + "]]");
        // The loader adds its own keys to a copy, so the caller's map may be unmodifiable.
        loader.setExtraData(Collections.singletonMap("scene", "level"));
        showAndWait(loader);
        assertEquals("[show, dismiss]", calls.toString());
        // The KS source must be reported through request, successful return, exposure and close,
        // each waited for separately.
        for (String event : new String[]{"AD_REQUEST", "AD_RETURN_SUCCESS", "AD_EXPOSURE", "AD_CLOSE"}) {
            TestServer.waitFor(() -> reported("990003", "kuaishou", event));
        }
        TestServer.waitFor(() -> reported("990001", "csjplatform", "AD_RETURN_FAIL"));
    }

    @Test
    public void noAdWhenTheLastGroupOrTheTotalTimeRunsOut() {
        // With only the failing group the listener gets code 454 and never a show.
        showAndWait(loader(new AdMergeSDKConfig.Builder(), 5, "[[" + FAILING + "]]"));
        assertEquals("[error 454]", calls.toString());

        calls.clear();
        // The same failing first group, but with 0.5 as requestTime group 1 is never reached: the
        // result is still 454, and the renamed KS source 990004 is never requested.
        showAndWait(loader(new AdMergeSDKConfig.Builder(), 0.5f, "[[" + FAILING + "], [" + KS.replace("990003", "990004") + "]]"));
        assertEquals("[error 454]", calls.toString());
        assertFalse(reported("990004", "kuaishou", "AD_REQUEST"));
    }

    @Test
    public void aFailedShowIsTriedAgainOnlyForTheTryAgainTypes() {
        RewardAdLoader loader = loader(new AdMergeSDKConfig.Builder(), 5, "[[" + KS + "]]");
        // A pooled entry whose ad is a plain string, tied to the place's KS source, makes the show
        // from the pool fail.
        AdPool.getInstance().pushAd("not an ad", PolicyStore.getInstance().getGroupAds("jo_reward_policy", 0).get(0));
        showAndWait(loader);
        // Without try-again types the failed show reaches the listener as code 459.
        assertEquals("[error 459]", calls.toString());

        calls.clear();
        // With REWARDED as a try-again type the failed show is tried again, and the KS ad then
        // shows and dismisses.
        loader = loader(new AdMergeSDKConfig.Builder().setTryAgainAdTypes(Collections.singleton(AdType.REWARDED)), 5, "[[" + KS + "]]");
        AdPool.getInstance().pushAd("not an ad", PolicyStore.getInstance().getGroupAds("jo_reward_policy", 0).get(0));
        showAndWait(loader);
        assertEquals("[show, dismiss]", calls.toString());
    }

    @Test
    public void mintegralBidsLoadWithTheirTokenAndAFailedBidIsReported() {
        RewardAdLoader loader = loader(new AdMergeSDKConfig.Builder(), 5, "[[" + MINTEGRAL_BIDDING + "]]");
        AdSource source = PolicyStore.getInstance().getGroupAds("jo_reward_policy", 0).get(0);
        showAndWait(loader);
        assertEquals("[show, dismiss]", calls.toString());
        // A successful bid leaves the price and a non-empty token in the source's extra map; the
        // test server's bid gives "1.00USD".
        assertEquals("1.00USD", source.getExtra().get("price"));
        assertFalse(((String) source.getExtra().get("token")).isEmpty());

        calls.clear();
        showAndWait(loader(new AdMergeSDKConfig.Builder(), 5, "[[" + MINTEGRAL_BIDDING.replace("'990005'", "''") + "]]"));
        assertEquals("[error 454]", calls.toString());
        // Checked with no wait, so the failed-return report is expected by the time the error has
        // reached the listener.
        assertTrue(reported("990005", "mintegral", "AD_RETURN_FAIL"));
    }

    @Test
    public void onlyBiddingSourcesSendTheGdtWinNotice() {
        // A bare SplashAD from the com.qq.e library, whose ECPM reads 0 until notifyBiddingWin
        // sets it.
        SplashAD ad = new SplashAD(RuntimeEnvironment.getApplication(), "1", null, 0);
        AdSource normal = GsonUtils.gsonToBean("{platformSign: 'qqadnet', type: 'normal'}", AdSource.class);
        normal.setAdType(AdType.SPLASH);
        // A normal source sends no win notice, so the ECPM stays 0; the bidding source below sets
        // it within 20 to 70.
        BidHelper.notifyBiddingWin(normal, ad);
        assertEquals(0, ad.getECPM());

        AdSource bidding = GsonUtils.gsonToBean("{platformSign: 'qqadnet', type: 'bidding'}", AdSource.class);
        bidding.setAdType(AdType.SPLASH);
        BidHelper.notifyBiddingWin(bidding, ad);
        assertTrue(ad.getECPM() >= 20 && ad.getECPM() <= 70);
    }
}
