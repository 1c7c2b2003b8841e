/*
 * Initializes the GDT ad SDK once per process, using the app id held in AdMergeSDK's media config.
 * A static initialized flag guards the call and is shared by init, reinit and the setter. An id
 * equal to MediaConfig.NO_ID means the platform is not configured and is skipped quietly. An empty
 * id fails the callback as an invalid argument, and any exception is reported as a third-party
 * init failure; success is never passed to the callback.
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
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;

/**
 * Gdt SDK初始化器
 */
public class GdtInitializer {
    
    private static boolean initialized = false;
    /**
     * Only reinit writes this, and it sets it to false. Nothing in this class sets it back, so
     * every later init logs nothing.
     */
    private static boolean logEnabled = true;
    
    public static IGDTAdManager getGdtAdManager(){
        return GDTAdSdk.getGDTAdManger();
    }

    public static void init(Context context, InitCallback initCallback) {
        initInternal(context, initCallback);
    }
    
    private static void initInternal(Context context, InitCallback initCallback) {
        AdPlatformEnum adPlatformEnum = AdPlatformEnum.PLATFORM_YLH;
        // Once the flag is true, each init call returns at once without reading the config or
        // touching the callback.
        if (!initialized) {
            try {
                String appid = AdMergeSDK.getMediaWebVO().getAppId(adPlatformEnum);
                // Only the id is read and checked; getAppKey(...) is not used for this platform.
                if (MediaConfig.NO_ID.equals(appid)) {
                    if (logEnabled) {
                        Log.d(String.format("未配置%s账号到示例平台", adPlatformEnum.getId()));
                    }
                    return;
                }
                // This runs after the NO_ID test, so an unconfigured platform returns quietly
                // while a null or empty id fails the callback.
                if (TextUtils.isEmpty(appid)) {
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
                
                GDTAdSdk.init(context, appid);
                // Set only after GDTAdSdk.init returns without throwing; if it throws, the flag
                // stays false, so a later init tries again.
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
     * 动态重新设置
     * @param context
     */
    public static void reinit(Context context){
        try{
            logEnabled = false;
            initialized = false;
            init(context, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Setting false makes the next init call GDTAdSdk.init again; setting true makes init do
     * nothing.
     */
    public static void setInitialized(boolean enable) {
        initialized = enable;
    }
}
