package com.ralbevel.ad.example.activity;

import static com.ralbevel.ad.example.activity.SplashScreensTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.R;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdTestScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void waitForSdk() {
        TestServer.waitFor(() -> MediaConfigCache.getInstance().getMediaConfig() != null);
    }

    @Test
    public void rewardScreenLoadsShowsAndRotates() {
        RewardAdTestMainActivity activity = Robolectric.setupActivity(RewardAdTestMainActivity.class);
        assertFullScreenButtons(activity, AdType.REWARDED, "[onAdShow, onAdComplete, onReward, onAdDismiss]");
        activity.findViewById(R.id.btn_4).performClick();
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenScreenLoadsShowsAndRotates() {
        FullScreenAdTestMainActivity activity = Robolectric.setupActivity(FullScreenAdTestMainActivity.class);
        assertFullScreenButtons(activity, AdType.FULLSCREEN, "[onAdShow, onAdComplete, onAdDismiss]");
    }

    @Test
    public void interstitialScreenShowsWithAndWithoutSound() {
        InterstitialAdTestMainActivity activity = Robolectric.setupActivity(InterstitialAdTestMainActivity.class);
        Object loader = ReflectionHelpers.getField(activity, "loader");
        activity.findViewById(R.id.btn_0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.btn_1).performClick();
        TestServer.waitFor(() -> AdPool.getInstance().countAds(AdType.INTERSTITIAL) > 0);
        int[] buttons = {R.id.btn_3, R.id.btn_2, R.id.btn_5, R.id.btn_4};
        for (int i = 0; i < buttons.length; i++) {
            int dismissed = i;
            activity.findViewById(buttons[i]).performClick();
            assertEquals(i % 2 == 0, ReflectionHelpers.getField(loader, "autoPlayMuted"));
            TestServer.waitFor(() -> calls().stream().filter("onAdDismiss"::equals).count() > dismissed);
        }
        System.out.println("INTERSTITIAL " + calls());
    }

    @Test
    public void bannerScreenShowsAndClosesTheBanner() {
        BannerAdTestMainActivity activity = Robolectric.setupActivity(BannerAdTestMainActivity.class);
        ViewGroup container = activity.findView(R.id.layout_ad_container);
        activity.findViewById(R.id.btn_1).performClick();
        TestServer.waitFor(() -> AdPool.getInstance().countAds(AdType.BANNER) > 0);
        activity.findViewById(R.id.btn_2).performClick();
        TestServer.waitFor(() -> container.getChildCount() > 0);
        System.out.println("BANNER " + calls() + " " + container.getChildCount());
        activity.findViewById(R.id.btn_4).performClick();
        System.out.println("BANNER closed " + calls() + " " + container.getChildCount());
        activity.findViewById(R.id.btn_3).performClick();
        TestServer.waitFor(() -> container.getChildCount() > 0);
        activity.findViewById(R.id.btn_5).performClick();
        System.out.println("BANNER closed " + calls() + " " + container.getChildCount());
        int height = container.getLayoutParams().height;
        activity.findViewById(R.id.btn_0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        System.out.println("BANNER h " + height + " -> " + container.getLayoutParams().height);
    }

    private static void assertFullScreenButtons(BaseActivity activity, AdType type, String oneShow) {
        activity.findViewById(R.id.btn_0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.btn_0).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.findViewById(R.id.btn_1).performClick();
        TestServer.waitFor(() -> AdPool.getInstance().countAds(type) > 0);
        activity.findViewById(R.id.btn_2).performClick();
        TestServer.waitFor(() -> calls().contains("onAdDismiss"));
        assertEquals(oneShow, calls().toString());
        activity.findViewById(R.id.btn_3).performClick();
        TestServer.waitFor(() -> calls().size() > 4 && calls().get(calls().size() - 1).equals("onAdDismiss"));
        System.out.println("FULL " + calls());
        assertTrue(ShadowToast.showedToast("onAdDismiss"));
    }
}
