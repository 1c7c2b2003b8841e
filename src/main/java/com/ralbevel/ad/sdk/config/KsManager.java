/*
 * Initializes the KsAdSDK library and tracks whether it succeeded. init reads the app id from
 * AdMergeSDK's media config and stops on a missing or empty id. Otherwise it calls KsAdSDK.init
 * with a config from buildConfig, whose KsInitCallback also updates the shared initialized flag.
 * updateConfig compares the configured id with the SDK's own and, when they differ, clears the
 * flag and runs init again.
 */
package com.ralbevel.ad.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

public class KsManager {
    /**
     * Shared success flag, reached through both getter/setter pairs and by AdMergeHolder; init
     * skips all work while it is true.
     */
    private static boolean initialized;
    /**
     * True until updateConfig turns it off; after that, init and callback logging stay silent.
     */
    private static boolean logEnabled = true;

    public static boolean setInitSuccess(boolean success) {
        initialized = success;
        return success;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static KsLoadManager getLoadManager(){
        return KsAdSDK.getLoadManager();
    }

    public static void init(Context context, InitCallback callback){
        doInit(context, callback);
    }

    /**
     * The callback hears only about failures, meaning an invalid id, KsInitCallback.onFail or an
     * exception; success shows only in the flag.
     */
    private static void doInit(Context context, InitCallback callback) {
        AdPlatformEnum platform = AdPlatformEnum.PLATFORM_KS;
        if (!initialized) {
            try {
                String appId = AdMergeSDK.getMediaWebVO().getAppId(platform);
                // Returns quietly for the NO_ID sentinel, with no callback, whereas an empty id is
                // reported as ERR_INIT_INVALID_ARG.
                if (MediaConfig.NO_ID.equals(appId)) {
                    if (logEnabled)
                        Log.d(String.format("未配置%s账号到示例平台", platform.getId()));
                    return;
                }
                if (TextUtils.isEmpty(appId)) {
                    if (logEnabled)
                        Log.d(String.format("%s初始化失败：" + GsonUtils.gsonString(ErrorEnum.ERR_INIT_INVALID_ARG.rsp(platform,null)), platform.getId()));
                    if (callback != null) {
                        callback.fail(platform, ErrorEnum.ERR_INIT_INVALID_ARG.getId(), ErrorEnum.ERR_INIT_INVALID_ARG.getName());
                    }
                    return;
                }

                // The flag is set first from KsAdSDK.init's return value and may be set to true
                // again when onSuccess runs.
                initialized = KsAdSDK.init(context, buildConfig(platform,callback));
                KsAdSDK.setPersonalRecommend(true);
                KsAdSDK.setProgrammaticRecommend(true);
            } catch (Exception e) {
                e.printStackTrace();
                if (logEnabled)
                    Log.d(String.format("%sSDK初始化完成：" + (initialized ? "成功" : "失败") + "：%s", platform.getId(), e.getMessage()));

                if (callback != null) {
                    callback.fail(platform, ErrorEnum.ERR_INIT_THIRD_SDK.getId(), e.getMessage());
                }
            }
        }
    }

    /**
     * The KsInitCallback captures callback so that failures reported by the SDK reach the same
     * caller as the checks in doInit.
     */
    private static SdkConfig buildConfig(AdPlatformEnum platform,InitCallback callback){
        String appId = AdMergeSDK.getMediaWebVO().getAppId(platform);
        return new SdkConfig.Builder()
                .appId(appId)
                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                .showNotification(true)
                .debug(AdMergeSDKApp.isDebug())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        setInitSuccess(true);
                        if (isLogEnabled())
                            Log.d(String.format("%sSDK初始化完成：%s", platform.getId(), (isInitSuccess() ? "成功" : "失败")));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isLogEnabled())
                            Log.d(String.format("%sSDK初始化完成：" + (isInitSuccess() ? "成功" : "失败") + "：" + code + "：%s", platform.getId(), msg));

                        if (callback != null) {
                            callback.fail(platform, code, msg);
                        }
                    }
                })
                .build();
    }

    /**
     * Re-initialization passes a null callback, and logEnabled is already false, so its outcome is
     * visible only through the flag.
     */
    public static void updateConfig(Context context) {
        try{
            logEnabled=false;
            AdPlatformEnum platform = AdPlatformEnum.PLATFORM_KS;
            // A null configured id makes the comparison below throw; the catch prints it and the
            // flag stays as it was.
            String appId = AdMergeSDK.getMediaWebVO().getAppId(platform);
            // Re-initialize only when the configured app id differs from the SDK's current one
            if (!appId.equals(KsAdSDK.getAppId())){
                // Clearing the flag first is required, because doInit returns at once while it is
                // true.
                initialized = false;
                init(context,null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        KsManager.initialized = initialized;
    }
}
