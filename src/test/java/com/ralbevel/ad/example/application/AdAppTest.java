/*
 * Runs the example application under Robolectric against the test server, started once for the
 * class, and checks what its start leaves behind. It expects the application singleton, a
 * CrashHandler as the default uncaught-exception handler, the SDK set up for app 5003, each of
 * five networks initialized, and no toast. The second test alters the cached media config and
 * replays the start to see exactly one failure toast. The after-each step switches CSJ back on,
 * because that test turns it off and the AdMergeHolder state outlives a test.
 */
package com.ralbevel.ad.example.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.handler.CrashHandler;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdAppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void enableCsj() {
        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_CSJ, true);
    }

    @Test
    public void startInstallsCrashHandlerAndInitsSdk() {
        assertSame(RuntimeEnvironment.getApplication(), AdApp.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(5003, AdMergeSDK.getConfig().getAppId());
        // The media config arrives asynchronously from the test server, so the media id is read
        // only after the cache holds a config.
        TestServer.waitFor(() -> MediaConfigCache.getInstance().getMediaConfig() != null);
        assertEquals(5003, AdMergeSDK.getMediaWebVO().getMediaId());
        for (AdPlatformEnum platform : new AdPlatformEnum[]{AdPlatformEnum.PLATFORM_CSJ, AdPlatformEnum.PLATFORM_YLH,
                AdPlatformEnum.PLATFORM_KS, AdPlatformEnum.PLATFORM_SIGMOB, AdPlatformEnum.PLATFORM_MINTEGRAL}) {
            assertTrue(platform.toString(), AdMergeHolder.isInitSuccess(platform));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedNetworkShowsToast() {
        TestServer.waitFor(() -> MediaConfigCache.getInstance().getMediaConfig() != null);
        // the next start finds a kept config whose CSJ account has no app id
        MediaConfig config = MediaConfigCache.getInstance().getMediaConfig();
        config.getConfigures().get(0).setAppId("");
        MediaConfigCache.getInstance().saveMediaConfig(config);
        // Clears CSJ's initialized flag before the replay; enableCsj sets it back after the test.
        AdMergeHolder.enablePlatform(AdPlatformEnum.PLATFORM_CSJ, false);

        // Calls onCreate directly on the running application instance, so the start runs again
        // with the altered cache.
        AdApp.getInstance().onCreate();

        assertEquals(1, ShadowToast.shownToastCount());
        // The message is the toast text, so a failing run shows what was actually displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("穿山甲初始化失败："));
    }
}
