/*
 * Entry point of the ad aggregation SDK. init stores the application and config in static fields,
 * resets the bidding cursors, then obtains the media configuration. It reads that configuration
 * from the local cache when present; otherwise it fetches it from the server and caches the
 * result. With a configuration in hand it starts the five ad network SDKs, calls the callback's
 * success and reports an app-open event. Other SDK code reads app, config and mediaWebVO through
 * the static getters, which return null before init has stored them.
 */
package com.ralbevel.ad.sdk.application;

import android.app.Application;
import android.content.Context;

import com.ralbevel.ad.sdk.R;
import com.ralbevel.ad.sdk.SdkBuildConfig;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.GdtInitializer;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.config.MintegralInitializer;
import com.ralbevel.ad.sdk.config.SigmobInitializer;
import com.ralbevel.ad.sdk.constant.SdkDefaults;
import com.ralbevel.ad.sdk.core.bid.CursorStore;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.method.AppMethod;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.report.BehaviorReport;
import com.ralbevel.ad.sdk.net.NetResponse;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.net.netdector.NetworkUtils;
import com.ralbevel.ad.sdk.rx.subscriber.ErrorListener;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;

public class AdMergeSDK {

    private static Application app;

    private static AdMergeSDKConfig config;

    private static MediaConfig mediaWebVO;

    /**
     * Preconditions: config must be non-null and not in test mode. Since the builder defaults test
     * to true, callers must call setTest(false).
     */
    public static void init(Application app, AdMergeSDKConfig config, InitCallback callback) {
        if (config == null) throw new IllegalArgumentException("参数不能为null");
        if (config.isTest()) {
            throw new IllegalArgumentException("测试环境已不对外开放，请使用正式环境");
        }
        AdMergeSDK.app = app;
        AdMergeSDK.config = config;
        // Runs on every init, so calling init again clears cursor state kept from an earlier call.
        CursorStore.getInstance().resetAllCursors();
        initSDK_Stetho();
        String deviceId = AppMethod.getDeviceId();
        Log.dp(String.format("设备唯一标识：%s", deviceId));
        // 优先使用本地媒体配置
        MediaConfig item = MediaConfigCache.getInstance().getMediaConfig();
        // On a cache miss the rest of the setup is asynchronous: network SDK init, success and the
        // app-open report happen only when the request returns. On a cache hit they all run
        // synchronously inside init.
        if (item == null) {
            AdEventReporter.fetchMediaConfig(config.getAppId(), new ErrorListener<NetResponse<MediaConfig>>() {

                @Override
                public void onNext(NetResponse<MediaConfig> rsp) {
                    // Saved to the cache before initSDK so that the next launch takes the
                    // synchronous cache path.
                    AdMergeSDK.mediaWebVO = rsp.getData();
                    MediaConfigCache.getInstance().saveMediaConfig(AdMergeSDK.mediaWebVO);
                    initSDK(callback);
                    if (callback != null) callback.success();
                    // The app-open event is reported only after a configuration was obtained; the
                    // error path reports nothing.
                    AdEventReporter.report(BehaviorReport.create(AdEventSign.APP_OPEN));
                }

                @Override
                public void onError(NetResponse rsp) {
                    Log.ep(String.format("获取配置信息失败：%s", GsonUtils.gsonString(rsp)));
                    if (callback != null) {
                        // Every failure is reported under PLATFORM_DY. When online, the callback
                        // gets the fixed DY init error code and name. When offline, it gets the
                        // response's own code and message. Either way no ad network is initialized
                        // and success is never called.
                        if (NetworkUtils.isConnected(app)) {
                            callback.fail(AdPlatformEnum.PLATFORM_DY, ErrorEnum.ERR_INIT_DY_SDK.getId(), ErrorEnum.ERR_INIT_DY_SDK.getName());
                        } else {
                            callback.fail(AdPlatformEnum.PLATFORM_DY, rsp.getCode(), rsp.getMsg());
                        }
                    }
                }
            });
        } else {
            mediaWebVO = item;
            initSDK(callback);
            if (callback != null) callback.success();
            AdEventReporter.report(BehaviorReport.create(AdEventSign.APP_OPEN));
        }
    }

    public static Application getApp() {
        return app;
    }

    private static void initSDK(InitCallback callback) {
        // Each network initializer is handed the same callback.
        CsjManager.init(app, callback);
        GdtInitializer.init(app, callback);
        KsManager.init(app, callback);
        SigmobInitializer.init(app, callback);
        MintegralInitializer.init(app, callback);
    }

    private static void initSDK_Stetho() {
        if (SdkBuildConfig.debugEnabled) {

        }
    }

    public static AdMergeSDKConfig getConfig() {
        return config;
    }

    public static MediaConfig getMediaWebVO() {
        return mediaWebVO;
    }

    /**
     * Replaces the configuration in memory only; the cached copy that init reads is not updated.
     */
    public static void setMediaWebVO(MediaConfig mediaWebVO) {
        AdMergeSDK.mediaWebVO = mediaWebVO;
    }

    public static String getSDKName(Context context) {
        return context.getString(R.string.ad_merge_sdk_name);
    }

    public static String getVersionName() {
        return SdkDefaults.sdkVersionName;
    }

    public static int getVersionCode() {
        return SdkDefaults.sdkVersionCode;
    }

}
