package com.ralbevel.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMergeSDKTest {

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
        TestServer.waitFor(() -> !calls.isEmpty());

        assertEquals("[success]", calls.toString());
        assertEquals("5003001", AdMergeSDK.getMediaWebVO().getAppId(AdPlatformEnum.PLATFORM_CSJ));
        assertNotNull(MediaConfigCache.getInstance().getMediaConfig());
        for (AdPlatformEnum platform : new AdPlatformEnum[]{AdPlatformEnum.PLATFORM_CSJ, AdPlatformEnum.PLATFORM_YLH,
                AdPlatformEnum.PLATFORM_KS, AdPlatformEnum.PLATFORM_SIGMOB, AdPlatformEnum.PLATFORM_MINTEGRAL}) {
            assertTrue(platform.toString(), AdMergeHolder.isInitSuccess(platform));
        }
        TestServer.waitFor(() -> TestServer.received("/report/behavior", "daily_open_app"));
    }
}
