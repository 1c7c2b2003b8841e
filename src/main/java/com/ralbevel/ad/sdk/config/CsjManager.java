/*
 * Initializes the TTAdSdk library and tracks whether it succeeded. init reads the app id from
 * AdMergeSDK's media config and stops on a missing or empty id. Otherwise it passes a config from
 * buildConfig to TTAdSdk.init, whose callback sets the shared initialized flag. buildConfig keeps
 * that config in appConfig so that updateConfig can later push a changed app id into the running
 * SDK.
 */
package com.ralbevel.ad.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

public class CsjManager {
    /**
     * Shared success flag, read and written through both getter/setter pairs and by AdMergeHolder;
     * init skips all work while it is true.
     */
    private static boolean initialized;
    /**
     * Starts true; updateConfig turns it off for good, silencing all later init logging.
     */
    private static boolean logEnabled = true;
    private static TTAdConfig appConfig;

    /**
     * Returns its argument so a caller can set and test the flag in one expression.
     */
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

    public static TTAdManager getAdManager(){
        return TTAdSdk.getAdManager();
    }

    public static TTAdNative createAdNative(Context context){
        return getAdManager().createAdNative(context);
    }

    public static void init(Context context, InitCallback callback){
        doInit(context, callback);
    }

    /**
     * The callback hears only about failures; success is recorded in the flag alone.
     */
    private static void doInit(Context context, InitCallback callback) {
        AdPlatformEnum platform = AdPlatformEnum.PLATFORM_CSJ;
        if (!initialized) {
            try {
                String appId = AdMergeSDK.getMediaWebVO().getAppId(platform);
                // The NO_ID sentinel means the platform is deliberately not configured, so this
                // returns quietly without calling the callback, unlike the empty-id case below.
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
                // Initialization finishes asynchronously; until one of these callbacks runs,
                // isInitSuccess stays false.
                TTAdSdk.init(context, buildConfig(platform), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        // Takes the result from the SDK's own status rather than assuming success.
                        setInitSuccess(TTAdSdk.isInitSuccess());
                        if (isLogEnabled())
                            Log.d(String.format("%sSDK初始化完成：%s", platform.getId(), (isInitSuccess() ? "成功" : "失败")));
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Leaves the flag false, so a later init call will try again.
                        if (isLogEnabled())
                            Log.d(String.format("%sSDK初始化完成：" + (isInitSuccess() ? "成功" : "失败") + "：" + code + "：%s", platform.getId(), msg));

                        if (callback != null) {
                            callback.fail(platform, code, msg);
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception from reading the config or starting the SDK is reported as
                // ERR_INIT_THIRD_SDK with the exception message.
                e.printStackTrace();
                if (logEnabled)
                    Log.d(String.format("%sSDK初始化完成：" + (initialized ? "成功" : "失败") + "：%s", platform.getId(), e.getMessage()));

                if (callback != null) {
                    callback.fail(platform, ErrorEnum.ERR_INIT_THIRD_SDK.getId(), e.getMessage());
                }
            }
        }
    }

    private static TTAdConfig buildConfig(AdPlatformEnum platform){
        String appId = AdMergeSDK.getMediaWebVO().getAppId(platform);
        appConfig= new TTAdConfig.Builder()
                .appId(appId) //穿山甲给出的APPID
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(AdMergeSDKApp.isDebug())
                .directDownloadNetworkType(4,3)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
        return appConfig;
    }

    public static void updateConfig() {
        try{
            logEnabled=false;
            AdPlatformEnum platform = AdPlatformEnum.PLATFORM_CSJ;
            String appId = AdMergeSDK.getMediaWebVO().getAppId(platform);
            // If buildConfig never ran, appConfig is null and the resulting exception is caught
            // and printed below.
            appConfig.setAppId(appId);
            TTAdSdk.updateAdConfig(appConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        CsjManager.initialized = initialized;
    }
}
