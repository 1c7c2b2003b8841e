/*
 * Runs each loader type (splash, reward, interstitial, full screen, banner and feed) against the
 * mediation test server, one network at a time. setUp inits the SDK for app 5003, requires the
 * single "init" callback, then builds a set-up activity whose content is a LinearLayout. Each test
 * calls only to leave one network enabled, then show. show clears the cached policy, calls
 * loadAndShow and waits until the listener calls end as expected and the server has logged one
 * more exposure for that position. restore turns every network back on and empties the pools.
 * Banner and feed cover fewer networks than the other loaders.
 */
package com.ralbevel.ad.sdk.core.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.core.ad.SingleFeedAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.PolicyStore;
import com.ralbevel.ad.sdk.core.listener.BannerAdListener;
import com.ralbevel.ad.sdk.core.listener.FeedAdListener;
import com.ralbevel.ad.sdk.core.listener.FullScreenAdListener;
import com.ralbevel.ad.sdk.core.listener.InterstitialAdListener;
import com.ralbevel.ad.sdk.core.listener.RewardAdListener;
import com.ralbevel.ad.sdk.core.listener.SplashAdListener;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mediation.MediationServer;

/**
 * Each loader loads and shows an ad of every network it has a branch for, the other networks
 * switched off as the example app's checkboxes do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderNetworksTest {

    private static final AdPlatformEnum CSJ = AdPlatformEnum.PLATFORM_CSJ;
    private static final AdPlatformEnum YLH = AdPlatformEnum.PLATFORM_YLH;
    private static final AdPlatformEnum KS = AdPlatformEnum.PLATFORM_KS;
    private static final AdPlatformEnum SIGMOB = AdPlatformEnum.PLATFORM_SIGMOB;
    private static final AdPlatformEnum MINTEGRAL = AdPlatformEnum.PLATFORM_MINTEGRAL;
    private static final AdPlatformEnum[] ALL = {CSJ, YLH, KS, SIGMOB, MINTEGRAL};

    /**
     * Kept from start so exposures can scan the report lines the server has received.
     */
    private static MediationServer server;
    /**
     * Listener callbacks as short words in order; setUp, only and the interstitial loop add to it
     * or clear it, and tests compare its toString.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private LinearLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        // start returns the server handle that exposures reads from.
        server = TestServer.start();
    }

    @Before
    public void setUp() {
        // One KS interstitial per request, so a KS source's ads are shown one show each.
        AdMergeSDKConfig config = new AdMergeSDKConfig.Builder().setAppId(5003).setTest(false).setInterstitialAdNum(1).build();
        AdMergeSDK.init(RuntimeEnvironment.getApplication(), config, new InitCallback() {
            @Override
            public void success() {
                calls.add("init");
            }

            @Override
            public void fail(AdPlatformEnum platform, int code, String msg) {
                calls.add("init " + platform);
            }
        });
        // Init is asynchronous; any callback entry ends the wait, and the next line requires that
        // entry to be success rather than a network failure.
        TestServer.waitFor(() -> !calls.isEmpty());
        assertEquals("[init]", calls.toString());
        // The container is set as the activity's content, so banner and feed views land in a view
        // tree the test can inspect.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void restore() {
        for (AdPlatformEnum p : ALL) {
            AdMergeHolder.enablePlatform(p, true);
        }
        // Pools are shared singletons; clearing them stops an ad loaded here from being served in
        // the next test.
        AdPool.getInstance().clearAllPools();
    }

    @Test
    public void splashShowsEachNetworkInItsGroup() {
        // Each listener only turns callbacks into short words, so a test checks the order of calls
        // and nothing else.
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onAdShowError(AdError error) {
                calls.add("error " + error.getCode());
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onAdClick() {
                calls.add("click");
            }
        };
        // Paired with ALL by index: position i is where the source of network i sits in place
        // 12013.
        String[] positions = {"120131", "120132", "120133", "120134", "120135"};
        for (int i = 0; i < ALL.length; i++) {
            only(ALL[i]);
            // A splash must show and then dismiss, with no click or error in between.
            show(new SplashAdLoader(activity, 12013L, container, 5000, listener), positions[i], "[show, dismiss]");
        }
    }

    @Test
    public void rewardShowsEachNetwork() {
        RewardAdListener listener = new RewardAdListener() {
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
                calls.add("click");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onAdComplete() {
                calls.add("complete");
            }

            @Override
            public void onReward() {
                calls.add("reward");
            }
        };
        // Paired with ALL by index, as in the splash test, for place 12014.
        String[] positions = {"120141", "120142", "120143", "120144", "120145"};
        for (int i = 0; i < ALL.length; i++) {
            only(ALL[i]);
            // A reward ad must report show, complete, reward and dismiss in exactly that order.
            show(new RewardAdLoader(activity, 12014L, listener), positions[i], "[show, complete, reward, dismiss]");
        }
    }

    @Test
    public void interstitialShowsEachNetworkInBothKinds() {
        InterstitialAdListener listener = new InterstitialAdListener() {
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
                calls.add("click");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onDislikeSelected(String reason) {
                calls.add("dislike");
            }

            @Override
            public void onDislikeDismiss() {
                calls.add("dislikeDismiss");
            }

            @Override
            public void onDislikeShow() {
                calls.add("dislikeShow");
            }

            @Override
            public void onAdComplete() {
                calls.add("complete");
            }
        };
        // YLH and KS each have a full-screen and a half-screen source, shown in weight order.
        String[][] positions = {{"120151"}, {"120152", "120156"}, {"120153", "120157"}, {"120154"}, {"120155"}};
        for (int i = 0; i < ALL.length; i++) {
            only(ALL[i]);
            // One loader per network is reused for all of that network's positions, so later shows
            // go through the same loader.
            InterstitialAdLoader loader = new InterstitialAdLoader(activity, 12015L, true, true, listener);
            for (String position : positions[i]) {
                // Cleared before each position so every show is checked on its own sequence.
                calls.clear();
                show(loader, position, "[show, complete, dismiss]");
            }
        }
    }

    @Test
    public void fullScreenShowsEachNetwork() {
        FullScreenAdListener listener = new FullScreenAdListener() {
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
                calls.add("click");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onAdComplete() {
                calls.add("complete");
            }
        };
        // Paired with ALL by index for place 12018.
        String[] positions = {"120181", "120182", "120183", "120184", "120185"};
        for (int i = 0; i < ALL.length; i++) {
            only(ALL[i]);
            show(new FullScreenAdLoader(activity, 12018L, listener), positions[i], "[show, complete, dismiss]");
        }
    }

    @Test
    public void bannerShowsEachNetworkInTheContainer() {
        BannerAdListener listener = new BannerAdListener() {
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
                calls.add("click");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onDislikeSelected(String reason) {
                calls.add("dislike");
            }

            @Override
            public void onDislikeDismiss() {
                calls.add("dislikeDismiss");
            }

            @Override
            public void onDislikeShow() {
                calls.add("dislikeShow");
            }
        };
        // Banner is checked for CSJ, YLH and MINTEGRAL only, with positions paired by index.
        AdPlatformEnum[] networks = {CSJ, YLH, MINTEGRAL};
        String[] positions = {"120171", "120172", "120175"};
        for (int i = 0; i < networks.length; i++) {
            only(networks[i]);
            // A banner reports only show and must leave exactly one view in the container, which
            // only emptied before this round.
            show(new BannerAdLoader(activity, 12017L, container, listener), positions[i], "[show]");
            assertEquals(1, container.getChildCount());
            // Clicking that view must reach the listener as "click" and be reported to
            // /report/event as AD_CLICK for the same position.
            container.getChildAt(0).performClick();
            assertEquals(positions[i], "[show, click]", calls.toString());
            String click = "\"callType\":\"AD_CLICK\",\"positionId\":\"" + positions[i] + "\"";
            TestServer.waitFor(() -> TestServer.received("/report/event", click));
        }
    }

    @Test
    public void feedShowsEachNetworkInTheList() {
        FeedAdListener listener = new FeedAdListener() {
            @Override
            public void onAdReadyShow(List<SingleFeedAd> ads) {
                // Records the list size; "ready 1" in the expected string requires exactly one ad
                // per load.
                calls.add("ready " + ads.size());
                // As the example app's list does: the ad's view goes into a row, then render.
                for (SingleFeedAd ad : ads) {
                    LinearLayout row = new LinearLayout(activity);
                    container.addView(row);
                    row.addView(ad.getAdView(activity));
                    ad.render(row);
                }
            }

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
                calls.add("click");
            }

            // Both click overloads and both dismiss overloads record the same word, so the
            // expected sequence does not depend on which one a network calls.
            @Override
            public void onAdClick(SingleFeedAd ad) {
                calls.add("click");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onAdDismiss(SingleFeedAd ad) {
                calls.add("dismiss");
            }

            @Override
            public void onDislikeSelected(SingleFeedAd ad, String reason) {
                calls.add("dislike");
            }

            @Override
            public void onDislikeDismiss() {
                calls.add("dislikeDismiss");
            }

            @Override
            public void onDislikeShow() {
                calls.add("dislikeShow");
            }
        };
        // Feed is checked for CSJ, YLH, KS and MINTEGRAL only, with positions paired by index.
        AdPlatformEnum[] networks = {CSJ, YLH, KS, MINTEGRAL};
        String[] positions = {"120161", "120162", "120163", "120165"};
        for (int i = 0; i < networks.length; i++) {
            only(networks[i]);
            show(new FeedAdLoader(activity, 12016L, 1000, 0, 1, false, listener), positions[i], "[ready 1, show]");
        }
    }

    /** Switches every other network off, as the example app's checkboxes do, and empties the pools. */
    private void only(AdPlatformEnum platform) {
        for (AdPlatformEnum p : ALL) {
            // p == platform leaves exactly one of the five networks enabled.
            AdMergeHolder.enablePlatform(p, p == platform);
        }
        // Emptying the pools, the container and the call list keeps an ad, a view or a call from
        // the previous network out of this one's checks.
        AdPool.getInstance().clearAllPools();
        container.removeAllViews();
        calls.clear();
    }

    /** Loads and shows through the loader; waits for the listener calls and the source's exposure. */
    private void show(AdLoader<?> loader, String positionId, String expected) {
        // Counted before loading, so the check is for exactly one new exposure even if an earlier
        // test already showed this position.
        int exposures = exposures(positionId);
        // No place cached by an earlier test: the loader fetches it from the server.
        PolicyStore.getInstance().setPolicy(loader.policyKey, null);
        loader.loadAndShow();
        // The text after the last space is what calls must end with. For "[show, dismiss]" the
        // last space is at index 6, giving "dismiss]". For "[show]" there is no space, so
        // lastIndexOf gives -1 and the whole "[show]" is used.
        String end = expected.substring(expected.lastIndexOf(' ') + 1);
        // Any error entry also ends the wait, so a failing network fails the assertions below
        // instead of waiting out the full time.
        TestServer.waitFor(() -> calls.toString().contains("error")
                || calls.toString().endsWith(end) && exposures(positionId) > exposures);
        assertEquals(positionId, expected, calls.toString());
        // Exactly one new exposure: a missing or a duplicate report fails here.
        assertEquals(positionId, exposures + 1, exposures(positionId));
    }

    private static int exposures(String positionId) {
        // The quoted JSON fragment ties an AD_EXPOSURE event to this position, and only lines for
        // the /report/event path are counted.
        String text = "\"callType\":\"AD_EXPOSURE\",\"positionId\":\"" + positionId + "\"";
        return (int) server.reports.stream().filter(line -> line.startsWith("/report/event") && line.contains(text)).count();
    }
}
