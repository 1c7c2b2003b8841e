/*
 * Tests the splash demo. The splash main screen's buttons must open the portrait or landscape
 * splash page with the matching extras. Each splash page must open exactly one home screen
 * carrying its orientation, whether its ad is dismissed, fails, or ends while the page is paused.
 * The class also supplies press and calls to the other screen tests; calls reads the INFO entries
 * logged under the AdMergeSDK tag, in the order the listeners fired.
 */
package com.ralbevel.ad.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.R;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void waitForSdk() {
        // Buttons are pressed and pages opened only once the SDK holds a media configuration.
        TestServer.waitFor(() -> MediaConfigCache.getInstance().getMediaConfig() != null);
        // Emptying the pools keeps the splash preload check below from passing on an ad left by
        // another test.
        AdPool.getInstance().clearAllPools();
    }

    @Test
    public void mainScreenButtonsPreloadRotateAndOpenSplashPages() {
        SplashAdTestMainActivity activity = Robolectric.setupActivity(SplashAdTestMainActivity.class);
        // In portrait, btn_2 and btn_4 open the page without full screen, btn_3 and btn_5 open it
        // full screen, and none set landscape.
        assertSplashPage(activity, R.id.btn_2, SplashAdTestActivity.class, false, false);
        assertSplashPage(activity, R.id.btn_3, SplashAdTestActivity.class, true, false);
        assertSplashPage(activity, R.id.btn_4, SplashAdTestActivity.class, false, false);
        assertSplashPage(activity, R.id.btn_5, SplashAdTestActivity.class, true, false);

        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // After the switch to landscape, the same buttons open the landscape page with isLandscape
        // true.
        assertSplashPage(activity, R.id.btn_2, SplashAdTestLActivity.class, false, true);
        assertSplashPage(activity, R.id.btn_5, SplashAdTestLActivity.class, true, true);
        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // btn_1 only preloads into the pool and opens no page.
        press(activity, R.id.btn_1);
        TestServer.waitFor(() -> AdPool.getInstance().countAds(AdType.SPLASH) > 0);
        press(activity, R.id.btn_6);
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each extra is read with the opposite of the expected value as its default, so a missing
     * extra fails the check. Expecting true, for example, reads with default false.
     */
    private static void assertSplashPage(SplashAdTestMainActivity activity, int button, Class<?> page, boolean fullScreen, boolean landscape) {
        press(activity, button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(fullScreen, intent.getBooleanExtra("fullScreen", !fullScreen));
        assertEquals(landscape, intent.getBooleanExtra("isLandscape", !landscape));
    }

    @Test
    public void splashPageGoesHomeAfterTheAdIsDismissed() {
        BaseActivity page = showSplash(SplashAdTestActivity.class, false, false);
        // Not full screen, so the logo area is shown.
        assertEquals(View.VISIBLE, page.findView(R.id.layout_logo).getVisibility());
        assertEquals("[onAdShow, onAdDismiss]", calls().toString());
        assertHome(page, HomeActivity.class, false);
    }

    @Test
    public void landscapeSplashPageGoesToLandscapeHome() {
        BaseActivity page = showSplash(SplashAdTestLActivity.class, true, true);
        // Full screen, so the logo area is hidden.
        assertEquals(View.GONE, page.findView(R.id.layout_logo).getVisibility());
        assertEquals("[onAdShow, onAdDismiss]", calls().toString());
        assertHome(page, HomeLActivity.class, true);
    }

    @Test
    public void splashPageGoesHomeWithAToastAfterAnError() {
        // Clearing the SDK's media config makes the show report an error. The finally block puts
        // it back so later tests in this sandbox can still load.
        MediaConfig config = AdMergeSDK.getMediaWebVO();
        AdMergeSDK.setMediaWebVO(null);
        try {
            BaseActivity page = showSplash(SplashAdTestActivity.class, true, false);
            assertEquals("[onAdShowError]", calls().toString());
            assertEquals("广告加载超时，自动跳转主页~", ShadowToast.getTextOfLatestToast());
            assertHome(page, HomeActivity.class, false);
        } finally {
            AdMergeSDK.setMediaWebVO(config);
        }
    }

    @Test
    public void splashPagesGoHomeOnResumeWhenTheAdEndsWhilePaused() {
        // Each page is paused right after setup, so its dismiss arrives while it is paused, and
        // home must be opened once it resumes. Clearing the log for each page means calls() sees
        // only that page's callbacks.
        for (Class<? extends BaseActivity> type : List.of(SplashAdTestActivity.class, SplashAdTestLActivity.class)) {
            ShadowLog.clear();
            // Only isLandscape false is passed, so the landscape page type also goes to the
            // portrait HomeActivity.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("isLandscape", false);
            ActivityController<? extends BaseActivity> page = Robolectric.buildActivity(type, intent).setup().pause();
            TestServer.waitFor(() -> calls().contains("onAdDismiss"));
            page.resume();
            assertHome(page.get(), HomeActivity.class, false);
        }
    }

    private static BaseActivity showSplash(Class<? extends BaseActivity> type, boolean fullScreen, boolean landscape) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("fullScreen", fullScreen).putExtra("isLandscape", landscape);
        // setup() creates, starts and resumes the page, and that starts its ad.
        BaseActivity page = Robolectric.buildActivity(type, intent).setup().get();
        // Advances the looper until the page finishes itself after a dismiss or an error.
        TestServer.waitFor(page::isFinishing);
        return page;
    }

    private static void assertHome(BaseActivity page, Class<?> home, boolean landscape) {
        // The home intent carries the orientation as a Boolean under data. A second next-started
        // intent must be null, so home is opened only once.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(home.getName(), intent.getComponent().getClassName());
        assertEquals(landscape, intent.getSerializableExtra("data"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Clicks the view with this id, as a tap would.
     */
    static void press(BaseActivity activity, int button) {
        activity.findViewById(button).performClick();
    }

    /** The listener calls the test screens logged, in order. */
    static List<String> calls() {
        // Only INFO entries count; other levels under the same tag are ignored.
        return ShadowLog.getLogsForTag("AdMergeSDK").stream().filter(log -> log.type == android.util.Log.INFO)
                .map(log -> log.msg).collect(Collectors.toList());
    }
}
