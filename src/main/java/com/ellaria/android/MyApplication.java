/*
 * Application class that stores itself in the static context field when created and, when asked,
 * starts the ad SDK with the app id kept under KEY_ADID. The preference and device-id helpers read
 * that static field, so they work only after onCreate has run.
 */
package com.ellaria.android;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ellaria.android.tools.SharePrencesUtils;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.util.Log;

public class MyApplication extends Application {
    /**
     * Null until onCreate; shared by every helper that needs an application context.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Starts the ad SDK with the ad app id the page handed to initAD; does nothing while none is kept.
     */
    public void initSDK() {
        String adId = SharePrencesUtils.getInstance().getValue("KEY_ADID");
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // Long.parseLong throws NumberFormatException on a kept value that is not a whole number;
        // "5003" becomes app id 5003.
        AdMergeSDKConfig config = new AdMergeSDKConfig.Builder()
                .setAppId(Long.parseLong(adId))
                .setTest(false)
                .setDebug(true)
                .setTryAgainAdTypes(null)
                .setUpdateConfig(false)
                .build();
        AdMergeSDK.init(this, config, new InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(AdPlatformEnum platform, int code, String msg) {
                Log.e(platform.getId() + "初始化失败：" + code + " " + msg);
            }
        });
    }
}
