/*
 * Drives the reward, full-screen, interstitial and banner test screens by clicking their buttons,
 * then checks orientation, pool contents, logged listener calls and toasts. The class starts the
 * shared test server first. Before each test it waits for the SDK's media configuration and
 * empties the ad pools, so ads cached by an earlier test cannot end a later test's load wait.
 * Every wait goes through TestServer.waitFor, which advances the main looper between checks and
 * fails after 15 seconds.
 */
package com.ralbevel.ad.example.activity;

import static com.ralbevel.ad.example.activity.SplashScreensTest.calls;
import static com.ralbevel.ad.example.activity.SplashScreensTest.press;
import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.R;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.util.DensityUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The reward, full-screen, interstitial and banner test screens: each button, pressed as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTestScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void waitForSdk() {
        // Buttons are pressed only once the SDK holds a media configuration.
        TestServer.waitFor(() -> MediaConfigCache.getInstance().getMediaConfig() != null);
        // The pools are shared singletons; emptying them means each countAds wait below is met
        // only by a load made in this test.
        AdPool.getInstance().clearAllPools();
    }

    @Test
    public void rewardScreenRotatesLoadsAndShows() {
        RewardAdTestMainActivity activity = Robolectric.setupActivity(RewardAdTestMainActivity.class);
        assertFullScreenButtons(activity, AdType.REWARDED, "onAdShow, onAdComplete, onReward, onAdDismiss");
        // The reward screen also toasts its callbacks, so after both shows the latest toast names
        // the final dismiss.
        assertEquals("onAdDismiss", ShadowToast.getTextOfLatestToast());
        press(activity, R.id.btn_4);
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenScreenRotatesLoadsAndShows() {
        FullScreenAdTestMainActivity activity = Robolectric.setupActivity(FullScreenAdTestMainActivity.class);
        assertFullScreenButtons(activity, AdType.FULLSCREEN, "onAdShow, onAdComplete, onAdDismiss");
        press(activity, R.id.btn_4);
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Shared by the reward and full-screen tests: btn_0 toggles orientation (landscape, then
     * portrait again), btn_1 loads into the pool, btn_2 shows, and btn_3 gives a second show.
     * oneShow is the callback sequence of one show, which must appear exactly twice; for full
     * screen that is "[onAdShow, onAdComplete, onAdDismiss, onAdShow, onAdComplete, onAdDismiss]".
     */
    private static void assertFullScreenButtons(BaseActivity activity, AdType type, String oneShow) {
        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        press(activity, R.id.btn_1);
        // Waits until at least one ad of this type is in the emptied pool.
        TestServer.waitFor(() -> AdPool.getInstance().countAds(type) > 0);
        press(activity, R.id.btn_2);
        TestServer.waitFor(() -> calls().contains("onAdDismiss"));
        press(activity, R.id.btn_3);
        // lastIndexOf exceeds indexOf only once onAdDismiss has been logged twice, so this waits
        // for the second show to end.
        TestServer.waitFor(() -> calls().lastIndexOf("onAdDismiss") > calls().indexOf("onAdDismiss"));
        assertEquals("[" + oneShow + ", " + oneShow + "]", calls().toString());
    }

    @Test
    public void interstitialScreenShowsMutedAndWithSound() {
        InterstitialAdTestMainActivity activity = Robolectric.setupActivity(InterstitialAdTestMainActivity.class);
        // The loader is a private field, so it is fetched by reflection, and after each press its
        // autoPlayMuted flag is read the same way.
        Object loader = ReflectionHelpers.getField(activity, "loader");
        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        press(activity, R.id.btn_1);
        TestServer.waitFor(() -> AdPool.getInstance().countAds(AdType.INTERSTITIAL) > 0);
        // show muted, show with sound, load and show muted, load and show with sound
        int[] buttons = {R.id.btn_3, R.id.btn_2, R.id.btn_5, R.id.btn_4};
        // Even steps (btn_3, btn_5) must leave the loader muted and odd steps (btn_2, btn_4) with
        // sound. Step i waits for i + 1 dismisses; at i = 2, for example, it waits for the third.
        for (int i = 0; i < buttons.length; i++) {
            // An effectively final copy of i, so the lambda can capture it.
            int shown = i;
            press(activity, buttons[i]);
            assertEquals(i % 2 == 0, ReflectionHelpers.getField(loader, "autoPlayMuted"));
            TestServer.waitFor(() -> calls().stream().filter("onAdDismiss"::equals).count() > shown);
        }
        // Brackets are stripped and a trailing separator is appended, so the log of four shows
        // compares against four joined copies of one show's sequence.
        assertEquals(String.join("", java.util.Collections.nCopies(4, "onAdShow, onAdComplete, onAdDismiss, ")),
                calls().toString().replaceAll("[\\[\\]]", "") + ", ");
        press(activity, R.id.btn_6);
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerScreenShowsClosesAndRotates() {
        BannerAdTestMainActivity activity = Robolectric.setupActivity(BannerAdTestMainActivity.class);
        ViewGroup container = activity.findView(R.id.layout_ad_container);
        press(activity, R.id.btn_1);
        TestServer.waitFor(() -> AdPool.getInstance().countAds(AdType.BANNER) > 0);
        // show, close; load and show, close
        int[] buttons = {R.id.btn_2, R.id.btn_4, R.id.btn_3, R.id.btn_5};
        // Steps through the array in pairs: show with btn_2 or btn_3, then close with btn_4 or
        // btn_5. shown is 0 and then 1, so each wait needs one more call than before and exactly
        // one child in the container, and each close must empty the container at once.
        for (int i = 0; i < buttons.length; i += 2) {
            int shown = i / 2;
            press(activity, buttons[i]);
            TestServer.waitFor(() -> calls().size() > shown && container.getChildCount() == 1);
            press(activity, buttons[i + 1]);
            assertEquals(0, container.getChildCount());
        }
        // Each banner show logs only onAdShow.
        assertEquals("[onAdShow, onAdShow]", calls().toString());
        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // In landscape the container height is 150 dp converted to pixels for this screen's
        // density.
        assertEquals(DensityUtils.dp2px(activity, 150), container.getLayoutParams().height);
        press(activity, R.id.btn_6);
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }
}
