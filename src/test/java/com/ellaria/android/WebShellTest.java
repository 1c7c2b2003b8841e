/*
 * Robolectric tests drive the web shell's HomeActiviy as its page would: each bridge call runs on
 * a separate thread, and a WebView shadow records each URL loaded so javascript: callbacks can be
 * checked. A TestServer started once for the class serves the SDK's requests, and
 * TestServer.waitFor holds a test until an asynchronous condition is met. setUp grants permissions
 * before each test; all but the launcher test open the home screen through openHome, and the tests
 * that show ads first hand over the ad app id through initAd.
 */
package com.ellaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ellaria.android.activity.HomeActiviy;
import com.ellaria.android.activity.LauncherActivity;
import com.ellaria.android.tools.LoadDialog;
import com.ellaria.android.tools.SharePrencesUtils;
import com.ellaria.android.view.TipPermissionsDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.shenlu.kanfangyi.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Config makes UrlHistoryWebView the shadow of each WebView created during these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebShellTest.UrlHistoryWebView.class)
public class WebShellTest {

    /** Keeps every URL the WebView was given, so each javascript: callback can be seen. */
    @Implements(WebView.class)
    public static class UrlHistoryWebView extends ShadowWebView {
        /**
         * Written by whichever thread loads a URL while the test thread reads it, so a
         * copy-on-write list gives each read a stable snapshot.
         */
        final List<String> urls = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * A new Application per test, so an SDK app left by an earlier test never equals it.
     */
    private Application app;
    private HomeActiviy home;
    private WebView webView;
    /**
     * The object registered under the name bridge; casting it to HomeActiviy shows the activity
     * itself serves as the page's interface.
     */
    private HomeActiviy bridge;
    private List<String> urls;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test so the code under test finds these permissions held without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    private void openHome() {
        // setup takes the activity through create, start and resume, so its WebView and bridge
        // exist.
        home = Robolectric.buildActivity(HomeActiviy.class).setup().get();
        webView = home.findViewById(R.id.webview);
        bridge = (HomeActiviy) shadowOf(webView).getJavascriptInterface("bridge");
        urls = ((UrlHistoryWebView) Shadow.extract(webView)).urls;
        // Clearing drops whatever was loaded during setup, so a test sees only the calls it
        // causes.
        urls.clear();
    }

    /** The page calls the bridge on a thread of the WebView, not the main thread. */
    private static void page(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // join lets the bridge call finish first; work it posts to the main looper still waits for
        // idle or idleFor.
        thread.join();
    }

    /** The page hands over the ad app id; its later ad calls find the SDK ready. */
    private void initAd() throws InterruptedException {
        page(() -> bridge.initAD("5003"));
        // Waits until the SDK holds this test's app and has fetched the media config, so later ad
        // calls are served.
        TestServer.waitFor(() -> AdMergeSDK.getApp() == app && MediaConfigCache.getInstance().getMediaConfig() != null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void launcherPromptLeadsHomeAndInitialisesTheSdkWithTheKeptAdId() {
        assertTrue(app instanceof MyApplication);
        // Stored before launch so the SDK start after the prompt finds an id.
        SharePrencesUtils.getInstance().setValue("KEY_ADID", "5003");
        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof TipPermissionsDialog);
        // Back leaves the prompt open; only its button moves on.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.tv_loginout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prompt.isShowing());
        assertEquals(HomeActiviy.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertSame(app, AdMergeSDK.getApp());
        assertEquals(5003, AdMergeSDK.getConfig().getAppId());
        TestServer.waitFor(() -> AdMergeSDK.getApp() == app && MediaConfigCache.getInstance().getMediaConfig() != null);
    }

    @Test
    public void initSdkStartsTheSdkOnlyWithTheAdIdFromInitAd() throws Exception {
        openHome();
        // No id has been handed over yet, so initSDK leaves the SDK as it was.
        page(bridge::initSDK);
        idle();
        assertNotSame(app, AdMergeSDK.getApp());

        initAd();
        assertSame(app, AdMergeSDK.getApp());
        assertEquals(5003, AdMergeSDK.getConfig().getAppId());

        // Clears the SDK's static app so a restart can be seen.
        ReflectionHelpers.setStaticField(AdMergeSDK.class, "app", null);
        // With the id stored by initAd, initSDK now starts the SDK again with this app.
        page(bridge::initSDK);
        TestServer.waitFor(() -> AdMergeSDK.getApp() == app);
    }

    @Test
    public void rewardVideoShowsWithTheUserIdAndCallsThePageBack() throws Exception {
        openHome();
        // The one-argument form hands over the user id that the reward video loader is checked for
        // below.
        page(() -> bridge.initSDK("u42"));
        initAd();
        page(() -> bridge.triggerRewardVideoAd("12014"));
        // Each callback is a call to rewardVideoHandler with the event in a JSON string quoted in
        // single quotes; the test waits for close before checking the rest.
        TestServer.waitFor(() -> urls.contains("javascript:rewardVideoHandler('{\"isVerity\":false,\"event\":\"close\"}')"));

        // A LoadDialog was the last dialog shown, and it is dismissed by the time the video
        // closes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("u42", ReflectionHelpers.getField(home.getMVoideloader(), "userId"));
        // Passing urls as the message prints every recorded call if the check fails.
        assertTrue(urls.toString(), urls.contains("javascript:successCallback('reward_video_ad_video_calculator')"));
        for (String event : new String[]{"show", "reward", "complete"}) {
            assertTrue(event, urls.contains("javascript:rewardVideoHandler('{\"isVerity\":false,\"event\":\"" + event + "\"}')"));
        }
    }

    @Test
    public void interstitialShowsAndCallsThePageBack() throws Exception {
        openHome();
        initAd();
        page(() -> bridge.triggerInterstitialAd("12015"));
        // Interstitial events use AdShow and AdClosed, unlike the lowercase reward video events.
        TestServer.waitFor(() -> urls.contains("javascript:interstitialAdHandler('{\"isVerity\":false,\"event\":\"AdClosed\"}')"));

        assertTrue(urls.toString(), urls.contains("javascript:successCallback('intersititial_ad_index')"));
        assertTrue(urls.contains("javascript:interstitialAdHandler('{\"isVerity\":false,\"event\":\"AdShow\"}')"));
    }

    @Test
    public void bannerShowsInItsBarAndCloses() throws Exception {
        openHome();
        LinearLayout banner = home.findViewById(R.id.banner);
        initAd();
        page(() -> bridge.triggerBannerAd("12017"));
        // The banner view is added asynchronously; a child in the bar means it was shown.
        TestServer.waitFor(() -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // closeBannerAd is followed by idle so work it posts to the main thread runs before the
        // bar is checked.
        page(bridge::closeBannerAd);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void adCallsWaitForAnAdAppId() throws Exception {
        openHome();
        LinearLayout banner = home.findViewById(R.id.banner);
        // No ad app id has been handed over, so neither call may load an ad or call the page.
        page(() -> bridge.triggerInterstitialAd("12015"));
        page(() -> bridge.triggerBannerAd("12017"));
        idle();

        assertEquals(0, banner.getChildCount());
        assertTrue(urls.toString(), urls.isEmpty());
    }

    @Test
    public void openWebViewLoadsTheUrl() throws Exception {
        openHome();
        page(() -> bridge.openWebView("file:///android_asset/next.html"));
        idle();
        assertEquals("file:///android_asset/next.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowser() {
        openHome();
        assertFalse(webView.getSettings().getAllowFileAccess());
        // false keeps a link on the shell's own site in the WebView; true hands another site to an
        // ACTION_VIEW intent, checked below.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://webapp.example/h5/list"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/"));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/", browser.getDataString());
    }

    @Test
    public void pageGetsTheSystemInfoWhenLoadedAndOnceMoreLater() {
        // First launch: the SDK has not been initialised yet.
        ReflectionHelpers.setStaticField(AdMergeSDK.class, "app", null);
        openHome();
        // Called directly, as the WebView would at the end of a page load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://webapp.example/h5");

        String url = urls.get(0);
        assertTrue(url, url.startsWith("javascript:getSystemInfo('") && url.endsWith("')"));
        // 26 is the length of the prefix javascript:getSystemInfo(' (11 + 13 + 2 characters), and
        // the last two characters are the closing ').
        JsonObject info = JsonParser.parseString(url.substring(26, url.length() - 2)).getAsJsonObject();
        // env, version and source are fixed values, while mobile_model and system_version come
        // from Build; the latter has no space, e.g. "Android" + "13" gives "Android13".
        assertEquals("xiaomi", info.get("env").getAsString());
        assertEquals("114", info.get("version").getAsString());
        assertEquals("official", info.get("source").getAsString());
        assertEquals(Build.MODEL, info.get("mobile_model").getAsString());
        assertEquals("Android" + Build.VERSION.RELEASE, info.get("system_version").getAsString());

        // A second, identical getSystemInfo call arrives later without another page load.
        TestServer.waitFor(() -> urls.size() == 2);
        assertEquals(url, urls.get(1));
        // Finishing the page again adds no call, so the info goes out no more than twice here.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://webapp.example/h5");
        assertEquals(2, urls.size());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        // The first press only shows this toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }
}
