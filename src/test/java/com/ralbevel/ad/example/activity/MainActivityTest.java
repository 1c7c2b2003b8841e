/*
 * Checks the demo's main screen. Its six buttons start the six test screens in a fixed order, and
 * each network checkbox turns that platform's init state off and back on. The permission request
 * made when the screen is set up is then answered several times, and only answers to its own
 * request code are logged.
 */
package com.ralbevel.ad.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.R;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Set up fresh for each test; setup alone already makes the permission request read below.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void buttonsOpenTheSixTestScreens() {
        assertEquals("聚合广告示例", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        int[] buttons = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5};
        Class<?>[] screens = {SplashAdTestMainActivity.class, RewardAdTestMainActivity.class, FullScreenAdTestMainActivity.class,
                InterstitialAdTestMainActivity.class, BannerAdTestMainActivity.class, FeedAdTestMainActivity.class};
        // Each click queues one start intent, and getNextStartedActivity takes them in order, so
        // button i must open screens[i].
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void checkboxesSwitchNetworksOffAndOn() {
        int[] boxes = {R.id.cb_ad_provider_csj, R.id.cb_ad_provider_ks, R.id.cb_ad_provider_mintegral,
                R.id.cb_ad_provider_sigmob, R.id.cb_ad_provider_ylh};
        AdPlatformEnum[] platforms = {AdPlatformEnum.PLATFORM_CSJ, AdPlatformEnum.PLATFORM_KS, AdPlatformEnum.PLATFORM_MINTEGRAL,
                AdPlatformEnum.PLATFORM_SIGMOB, AdPlatformEnum.PLATFORM_YLH};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = activity.findViewById(boxes[i]);
            // The first click must clear the platform's init-success flag and the second must set
            // it again; the platform's name is the assertion message on failure.
            box.performClick();
            assertFalse(platforms[i].toString(), AdMergeHolder.isInitSuccess(platforms[i]));
            box.performClick();
            assertTrue(platforms[i].toString(), AdMergeHolder.isInitSuccess(platforms[i]));
        }
    }

    @Test
    public void permissionsAreRequestedAndTheAnswerLogged() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 6 and five permissions, as requested by the screen.
        assertEquals(6, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);

        // The first answer grants all the results given and logs true. The second contains a
        // denial and logs false. The third uses code 5, which is not the request's code 6, and
        // adds no line, so exactly two lines are expected.
        activity.onRequestPermissionsResult(6, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(6, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Keeps only the SDK tag's lines with the fixed prefix the permission answer is logged
        // with.
        assertEquals("[是否已同意所有权限申请：true, 是否已同意所有权限申请：false]", ShadowLog.getLogsForTag("AdMergeSDK").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("是否已同意")).collect(java.util.stream.Collectors.toList()).toString());
    }
}
