/*
 * Sets up the application process. Multidex support is installed first. In onCreate the code
 * splits by process name: the process named com.example.adapp stores the instance, starts the
 * crash handler and initializes the ad SDK. Any other process only gets its own WebView data
 * directory suffix. If the process name cannot be read, neither branch runs.
 */
package com.ralbevel.ad.example.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.example.handler.CrashHandler;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.method.AppMethod;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.ToastUtils;

public class AdApp extends Application {
    private static AdApp app;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the extra dex files are loaded before onCreate touches any
        // class that lives in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null name skips all setup, so the static app field stays null.
        String processName = AppMethod.getCurrentProcessName(this);
        if (processName != null) {
            boolean defaultProcess = processName.equals("com.example.adapp");
            if (defaultProcess) {
                // Must come before initSDK because the failure callback's toast reads the static
                // app field that initInstance sets.
                initInstance();
                initCrashHandler();
                initSDK();
            } else {
                initWebviewInfoSDK28(processName);
            }
        }
    }

    private void initInstance() {
        app = this;
    }

    /**
     * Returns null until onCreate has run in the default process, and stays null in every other
     * process.
     */
    public static AdApp getInstance() {
        return app;
    }

    private void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        crashHandler.sendPreviousReportsToServer();
    }

    private void initWebviewInfoSDK28(String processName) {
        // setDataDirectorySuffix exists from API 28. It has to run before any WebView is created
        // in this process, which holds here because onCreate calls it first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    private void initSDK() {
        initSDK_AD_MERGE();
    }

    private void initSDK_AD_MERGE() {
        // setTest(false) is required because the builder defaults to test mode and AdMergeSDK.init
        // throws on a test config.
        AdMergeSDKConfig config = new AdMergeSDKConfig.Builder()
                .setAppId(KeyConst.JH_APP_ID)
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
                // Fires once for each failure the SDK reports, showing the platform id and the
                // AdError serialized to JSON.
                ToastUtils.showToast(app, platform.getId() + "初始化失败：" + GsonUtils.gsonString(AdError.build(platform, null, code, msg)));
            }
        });
    }

}
