/*
 * Starts the Sigmob WindAds SDK once, using the app id and app key from AdMergeSDK's media config,
 * guarded by a static initialized flag. If either value equals MediaConfig.NO_ID the platform is
 * skipped quietly; if either is null or empty, the callback fails with an invalid-argument error.
 * An exception during startup is reported as a third-party init error. Before starting, the shared
 * WindAds instance is marked adult and personalized ads are turned on. reinitIfChanged compares
 * the configured app id with the one the running SDK holds and restarts only when they differ.
 */
package com.ralbevel.ad.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

/**
 * Sigmob SDK初始化器
 */
public class SigmobInitializer {
    
    private static boolean initialized = false;
    private static boolean logEnabled = true;
    
    public static void init(Context context, InitCallback initCallback) {
        initInternal(context, initCallback);
    }
    
    private static void initInternal(Context context, InitCallback initCallback) {
        AdPlatformEnum adPlatformEnum = AdPlatformEnum.PLATFORM_SIGMOB;
        if (!initialized) {
            try {
                String appid = AdMergeSDK.getMediaWebVO().getAppId(adPlatformEnum);
                String appkey = AdMergeSDK.getMediaWebVO().getAppKey(adPlatformEnum);
                if (MediaConfig.NO_ID.equals(appid) || MediaConfig.NO_ID.equals(appkey)) {
                    if (logEnabled) {
                        Log.d(String.format("未配置%s账号到示例平台", adPlatformEnum.getId()));
                    }
                    return;
                }
                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
                    if (logEnabled) {
                        ErrorEnum initErr = ErrorEnum.ERR_INIT_INVALID_ARG;
                        Log.d(String.format("%s初始化失败：" + GsonUtils.gsonString(initErr.rsp(adPlatformEnum, null)), adPlatformEnum.getId()));
                    }
                    if (initCallback != null) {
                        ErrorEnum initErr = ErrorEnum.ERR_INIT_INVALID_ARG;
                        initCallback.fail(adPlatformEnum, initErr.getId(), initErr.getName());
                    }
                    return;
                }
                
                WindAds sharedAds = WindAds.sharedAds();
                // Both settings go on the shared instance before startWithOptions, on every path
                // that reaches startup.
                sharedAds.setAdult(true);
                sharedAds.setPersonalizedAdvertisingOn(true);
                WindAdOptions windAdOptions = buildOptions(adPlatformEnum);
                sharedAds.startWithOptions(context, windAdOptions);
                // Set once startWithOptions returns without throwing. An exception leaves it
                // false, so the next init tries again.
                initialized = true;
                if (logEnabled) {
                    Log.d(String.format("%sSDK初始化完成：" + (initialized ? "成功" : "失败"), adPlatformEnum.getId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (logEnabled) {
                    Log.d(String.format("%sSDK初始化完成：" + (!initialized ? "失败" : "成功") + "：%s", adPlatformEnum.getId(), e.getMessage()));
                }
                if (initCallback != null) {
                    initCallback.fail(adPlatformEnum, ErrorEnum.ERR_INIT_THIRD_SDK.getId(), e.getMessage());
                }
            }
        }
    }
    
    /**
     * Reads the id and key again rather than taking the values checked in initInternal.
     */
    private static WindAdOptions buildOptions(AdPlatformEnum adPlatformEnum) {
        String appid = AdMergeSDK.getMediaWebVO().getAppId(adPlatformEnum);
        String appkey = AdMergeSDK.getMediaWebVO().getAppKey(adPlatformEnum);
        return new WindAdOptions(appid, appkey, false);
    }
    
    /**
     * 动态重新设置
     * @param context
     */
    public static void reinitIfChanged(Context context){
        try{
            // Logging is turned off before the comparison. So it stays off for later init calls
            // even when the id has not changed and nothing restarts.
            logEnabled = false;
            AdPlatformEnum adPlatformEnum = AdPlatformEnum.PLATFORM_SIGMOB;
            // If getAppId(...) returns null, the equals call below throws. The catch swallows it and
            // nothing restarts.
            String appid = AdMergeSDK.getMediaWebVO().getAppId(adPlatformEnum);
            WindAds sharedAds = WindAds.sharedAds();
            WindAdOptions options = sharedAds.getOptions();
            String currentAppId = options.getAppId();
            // Example: if the config holds "A" and the SDK holds "A", this returns with the flag
            // untouched. If the config holds "B", the flag is cleared and init reruns with a null
            // callback.
            if(appid.equals(currentAppId)){
                return;
            }
            initialized = false;
            init(context, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean enable) {
        initialized = enable;
    }
}
