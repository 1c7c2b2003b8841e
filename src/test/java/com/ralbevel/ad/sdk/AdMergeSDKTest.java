/*
 * Exercises SDK init end to end with the plain Application class, so no example-app code runs. The
 * first test lets init fetch the media config from the test server. It expects one success
 * callback, a CSJ app id of 5003001, every network initialized and a daily_open_app behavior
 * report. It then switches the networks off, plants a cached config and runs init again to see how
 * cached ids are read. The second test resolves the return scheme URL to SchemeReturnBackActivity
 * and expects that activity to be finishing as soon as it is set up.
 */
package com.ralbevel.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.activity.SchemeReturnBackActivity;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.util.GsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMergeSDKTest {

    private static final AdPlatformEnum[] NETWORKS = {AdPlatformEnum.PLATFORM_CSJ, AdPlatformEnum.PLATFORM_YLH,
            AdPlatformEnum.PLATFORM_KS, AdPlatformEnum.PLATFORM_SIGMOB, AdPlatformEnum.PLATFORM_MINTEGRAL};

    /**
     * Records each InitCallback call in order, as "success" or "<platform> <code>", so the whole
     * sequence can be compared as one string.
     */
    private final List<String> calls = new ArrayList<>();

    private final InitCallback callback = new InitCallback() {
        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void fail(AdPlatformEnum platform, int code, String msg) {
            calls.add(platform + " " + code);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void initFetchesTheMediaConfigAndStartsEveryNetwork() {
        AdMergeSDK.init(RuntimeEnvironment.getApplication(), new AdMergeSDKConfig.Builder().setAppId(5003).setTest(false).build(), callback);
        // The callback comes asynchronously; waiting for its first entry avoids racing the network
        // fetch.
        TestServer.waitFor(() -> !calls.isEmpty());

        assertEquals("[success]", calls.toString());
        assertEquals("5003001", AdMergeSDK.getMediaWebVO().getAppId(AdPlatformEnum.PLATFORM_CSJ));
        assertNotNull(MediaConfigCache.getInstance().getMediaConfig());
        for (AdPlatformEnum platform : NETWORKS) {
            assertTrue(platform.toString(), AdMergeHolder.isInitSuccess(platform));
        }
        // The behavior report is sent separately from the callback, so it is waited for.
        TestServer.waitFor(() -> TestServer.received("/report/behavior", "daily_open_app"));

        // The next start takes the cached config: a "-1" id skips its network, an empty one fails.
        calls.clear();
        for (AdPlatformEnum platform : NETWORKS) {
            // Clears every network's initialized flag so the second init's effect shows in
            // isInitSuccess.
            AdMergeHolder.enablePlatform(platform, false);
        }
        MediaConfigCache.getInstance().saveMediaConfig(GsonUtils.gsonToBean(
                "{configures: [{platformSign: 'csjplatform', appId: ''}, {platformSign: 'kuaishou', appId: '-1'}]}", MediaConfig.class));
        AdMergeSDK.init(RuntimeEnvironment.getApplication(), new AdMergeSDKConfig.Builder().setAppId(5003).setTest(false).build(), callback);
        // The second init's result is checked with no wait. CSJ's empty id gives one fail call
        // carrying ERR_INIT_INVALID_ARG, KS's "-1" adds no call and stays uninitialized, and
        // success still follows in the same list.
        assertEquals("[PLATFORM_CSJ " + ErrorEnum.ERR_INIT_INVALID_ARG.getId() + ", success]", calls.toString());
        assertFalse(AdMergeHolder.isInitSuccess(AdPlatformEnum.PLATFORM_KS));
        // The flags are shared across tests in the process, so every network is switched back on.
        for (AdPlatformEnum platform : NETWORKS) {
            AdMergeHolder.enablePlatform(platform, true);
        }
    }

    @Test
    public void theReturnSchemeOpensAScreenThatClosesAtOnce() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrls.schemeReturnUrl));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemeReturnBackActivity.class.getName(), info.activityInfo.name);
        // setup runs the activity through its lifecycle; isFinishing shows the activity closed
        // itself without a user action.
        assertTrue(Robolectric.buildActivity(SchemeReturnBackActivity.class, intent).setup().get().isFinishing());
    }
}
