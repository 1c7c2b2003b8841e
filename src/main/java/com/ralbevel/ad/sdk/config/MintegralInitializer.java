/*
 * Initializes the Mintegral (MBridge) SDK once, using the app id and app key from AdMergeSDK's
 * media config, guarded by a static initialized flag. If either value equals MediaConfig.NO_ID the
 * platform is skipped quietly; if either is null or empty, the callback fails with an
 * invalid-argument error. The flag is set only when the SDK's listener reports onInitSuccess, not
 * when sdk.init returns. onInitFail and a thrown exception both report a third-party init error to
 * the callback. reinit clears the flag and repeats init with logging off.
 */
package com.ralbevel.ad.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

import java.util.Map;

/**
 * Mintegral SDK初始化器
 */
public class MintegralInitializer {

    private static boolean initialized = false;
    
    /**
     * Only reinit writes this, setting it to false. No method here sets it back, so logs from init
     * and from the listener stay off after any reinit.
     */
    private static boolean logEnabled = true;
    /**
     * 判断是否开启日志
     * @return
     */
    public static boolean getLogEnabled(){
        return logEnabled;
    }
    /**
     * 标记SDK的初始化状态
     * @param isInitialized
     * @return
     */
    public static boolean markInitialized(boolean isInitialized){
        initialized = isInitialized;
        return initialized;
    }
    
    /**
     * 是否已经初始化
     * @return
     */
    public static boolean isSdkInitialized(){
        return initialized;
    }

    public static void init(Context context, InitCallback initCallback) {
        initInternal(context, initCallback);
    }
    
    
    private static void initInternal(Context context, InitCallback initCallback){
        AdPlatformEnum adPlatformEnum = AdPlatformEnum.PLATFORM_MINTEGRAL;
        // The flag flips only in onInitSuccess. So an init call made after sdk.init returns, but
        // before the listener fires, still passes this check.
        if (!initialized) {
            try{
                String appid = AdMergeSDK.getMediaWebVO().getAppId(adPlatformEnum);
                String appkey = AdMergeSDK.getMediaWebVO().getAppKey(adPlatformEnum);
                // NO_ID is tested before emptiness, so an unconfigured platform never reaches the
                // callback.
                if(MediaConfig.NO_ID.equals(appid) || MediaConfig.NO_ID.equals(appkey)){
                   if(logEnabled){
                       Log.d(String.format("未配置%s账号到示例平台", adPlatformEnum.getId()));
                   }
                    return;
                }
                
                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
                    if(logEnabled){
                        ErrorEnum initErr = ErrorEnum.ERR_INIT_INVALID_ARG;
                        Log.d(String.format("%s初始化失败：" + GsonUtils.gsonString(initErr.rsp(adPlatformEnum, null)), adPlatformEnum.getId()));
                    }
                    if(initCallback != null){
                        ErrorEnum initErr = ErrorEnum.ERR_INIT_INVALID_ARG;
                        initCallback.fail(adPlatformEnum, initErr.getId(), initErr.getName());
                    }
                    return;
                }

                // The ids are read again inside getConfigMap rather than passed in, so the map
                // uses whatever getAppId(...) and getAppKey(...) return at that moment.
                MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                Map<String, String> configMap = getConfigMap(sdk, adPlatformEnum);
                sdk.init(configMap, context, new SDKInitStatusListener() {
                    @Override
                    public void onInitSuccess() {
                        markInitialized(true);
                        if(getLogEnabled()){
                            Log.d(String.format("%sSDK初始化完成：" + (isSdkInitialized() ? "成功" : "失败"), adPlatformEnum.getId()));
                        }
                        
                    }

                    @Override
                    public void onInitFail(String errorMsg) {
                        if(getLogEnabled()){
                            Log.d(String.format("%sSDK初始化完成：" + (isSdkInitialized() ? "成功" : "失败") + "：" + ErrorEnum.ERR_INIT_THIRD_SDK.getId() + "：%s", adPlatformEnum.getId(), errorMsg));
                        }
                        if(initCallback != null){
                            initCallback.fail(adPlatformEnum, ErrorEnum.ERR_INIT_THIRD_SDK.getId(), errorMsg);
                        }
                        
                    }
                });
                
            } catch (Exception e){
                e.printStackTrace();
                if(logEnabled){
                    Log.d(String.format("%sSDK初始化完成：" + (initialized ? "成功" : "失败") + "：%s", adPlatformEnum.getId(), e.getMessage()));
                }
                if(initCallback != null){
                    initCallback.fail(adPlatformEnum, ErrorEnum.ERR_INIT_THIRD_SDK.getId(), e.getMessage());
                }
            }
        } 
    }

    private static Map<String, String> getConfigMap(MBridgeSDK sdk, AdPlatformEnum adPlatformEnum) {
        String appid = AdMergeSDK.getMediaWebVO().getAppId(adPlatformEnum);
        String appkey = AdMergeSDK.getMediaWebVO().getAppKey(adPlatformEnum);
        return sdk.getMBConfigurationMap(appid, appkey);
    }

    /**
     * 动态重新设置
     * @param context
     */
    public static void reinit(Context context){
        try{
            logEnabled = false;
            // The flag is cleared so the guard lets init through. The callback is null and logging
            // was just turned off, so a failure here leaves no log line; only an exception caught
            // in initInternal prints a stack trace.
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
     * Writes the same flag as markInitialized, but returns nothing.
     */
    public static void setInitialized(boolean enable) {
        initialized = enable;
    }
}
