/*
 * Requests full-screen video and interstitial ads from several ad networks and later shows the
 * ones that loaded. loadAd branches on the source's platform. On success it pushes the network's
 * own ad object, with its AdSource, into AdPool, calls onAdLoad and reports AD_RETURN_SUCCESS; on
 * failure it calls onAdLoadError and reports AD_RETURN_FAIL. showLoadedAd later takes a BaseAd and
 * casts getAd() back to the type that loadAd pushed for the same platform, so the two methods must
 * agree per platform. Sigmob and Mintegral attach their show callbacks at load time, CSJ and KS
 * attach them just before showing, and YLH does both its load and its show inside showLoadedAd.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.listener.FullScreenAdListener;
import com.ralbevel.ad.sdk.core.listener2.RewardVideoADListenerAdapter;
import com.ralbevel.ad.sdk.core.listener2.WindInterstitialListenerAdapter;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.util.DecimalUtils;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.List;
import java.util.Map;

/**
 * 插屏广告加载器
 */
@Deprecated
@Keep
public class FullScreenAdLoader extends AdLoader<FullScreenAdListener> {

    /**
     * Deprecated entry point; it only forwards the activity, the numeric position id and the
     * listener to AdLoader, which owns the activity, orientation, adType and posId used below.
     */
    @Keep
    public FullScreenAdLoader(Activity activity, long posId, FullScreenAdListener listener) {
        super(activity, posId, listener);
    }

    /**
     * Starts one asynchronous request for a single ad source and returns at once; results arrive
     * only through the SDK callbacks. A platform that matches no branch does nothing and fires no
     * callback.
     */
    @Override
    public void loadAd(AdSource config) {
        AdPlatformEnum platform = config.getPlatform();
        // This String network position id shadows the loader's long posId field, which is why
        // every event report uses FullScreenAdLoader.this.posId instead.
        String posId = config.getPositionId();

        if (platform == AdPlatformEnum.PLATFORM_CSJ) { // 穿山甲广告
            AdSlot adSlot = new AdSlot
                    .Builder()
                    .setCodeId(posId)
                    .setOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
                    .setExpressViewAcceptedSize(1920, 1920)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setSupportDeepLink(true)
                    .build();
            // The listener is passed along with the request, so its callbacks fire later, after
            // loadAd has returned.
            CsjManager.createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The error is built twice, once for the log and once for the listener, from
                    // the same code and message.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, message)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, message));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, FullScreenAdLoader.this.posId));
                }

                @Deprecated
                @Override
                public void onFullScreenVideoCached() {
                }

                // Both cache callbacks are left empty, so the ad counts as loaded as soon as
                // onFullScreenVideoAdLoad fires, not once its video is cached.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                    // The TTFullScreenVideoAd itself is pooled; showLoadedAd casts back to this
                    // type.
                    AdPool.getInstance().pushAd(fullScreenVideoAd, config);
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, FullScreenAdLoader.this.posId));
                }
            });
        }
        else if (platform == AdPlatformEnum.PLATFORM_YLH) { // 优量汇广告
            // Nothing else is done here: no onAdLoad, no success report and no request. For this
            // platform those come from onADLoad inside showLoadedAd.
            AdPool.getInstance().pushAd(new Object(), config); // 因为优量汇的插屏广告只能展示的时候初始化，所以加载的时候就把标记一下有广告
        }
        else if (platform == AdPlatformEnum.PLATFORM_KS) { // 快手广告
            // The KS scene needs a numeric position id, so the String id is converted with
            // parseLongSafe.
            KsScene scene = new KsScene.Builder(DecimalUtils.parseLongSafe(posId))
                    .setBackUrl(ServerUrls.schemeReturnUrl)
                    .screenOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
                    .build();
            KsManager.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, msg));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    // The try also covers an empty or null list. adList.get(0) then throws, and
                    // the catch turns that into ERR_NO_AD for the listener.
                    try {
                        // Only the first ad is pooled; any further ads in the list are dropped.
                        KsFullScreenVideoAd ad = adList.get(0);
                        AdPool.getInstance().pushAd(ad, config);
                        getAdListener().onAdLoad();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, FullScreenAdLoader.this.posId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorEnum errorEnum = ErrorEnum.ERR_NO_AD;
                        Log.e(GsonUtils.gsonString(errorEnum.rsp(platform, adType)));
                        // This path logs and notifies the listener but sends no event report,
                        // unlike the SDK onError above.
                        getAdListener().onAdLoadError(errorEnum.rsp(platform, adType));
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {

                }
            });
        }
        else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) { // sigmob广告
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(posId, null, null);
            // One adapter object handles both the load and the later show callbacks for this ad,
            // because it is attached before loadAd and is not replaced in showLoadedAd.
            WindInterstitialListenerAdapter listener = new WindInterstitialListenerAdapter() {
                // Preload callbacks are ignored; only onInterstitialAdLoadSuccess counts as a
                // load.
                @Override
                public void onInterstitialAdPreLoadSuccess(String placementId) {

                }

                @Override
                public void onInterstitialAdPreLoadFail(String placementId) {

                }

                @Override
                public void onInterstitialAdLoadSuccess(String placementId) {
                    AdPool.getInstance().pushAd(getAd(), config);
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage())));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage()));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, FullScreenAdLoader.this.posId));
                }

                // For Sigmob, exposure is reported when playback starts.
                @Override
                public void onInterstitialAdPlayStart(String placementId) {
                    onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdPlayEnd(String placementId) {
                    // Playback end maps to onAdComplete; dismissal is reported separately in
                    // onInterstitialAdClosed.
                    getAdListener().onAdComplete();
                }

                @Override
                public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage())));
                    // Playback errors are routed as show errors, not load errors, because they
                    // occur after the ad was pooled.
                    notifyShowError(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage()), platform, false);
                }

                @Override
                public void onInterstitialAdClicked(String placementId) {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdClosed(String placementId) {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, FullScreenAdLoader.this.posId));
                }
            };
            WindInterstitialAd windInterstitialAd = new WindInterstitialAd(activity, request);
            // The order matters: setAd, then set the listener, then loadAd, so every callback can
            // reach the ad instance.
            listener.setAd(windInterstitialAd);
            windInterstitialAd.setWindInterstitialAdListener(listener);
            windInterstitialAd.loadAd();
        }
        else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) { // mintegral广告
            // A reward-video handler serves this full-screen slot. The handler itself is pooled
            // and later shown, so its listener must stay set for the ad's whole life.
            MBRewardVideoHandler mBridgeRewardAdHandler = new MBRewardVideoHandler(activity, null, posId);
            mBridgeRewardAdHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(MBridgeIds ids) {

                }

                // Success is signalled on onVideoLoadSuccess, not onLoadSuccess, so an ad is
                // pooled only after its video has loaded.
                @Override
                public void onVideoLoadSuccess(MBridgeIds ids) {
                    AdPool.getInstance().pushAd(mBridgeRewardAdHandler, config);
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), errorMsg)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), errorMsg));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onShowFail(MBridgeIds ids, String errorMsg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), errorMsg)));
                    notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), errorMsg), platform, false);
                }

                @Override
                public void onAdShow(MBridgeIds ids) {
                    onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, FullScreenAdLoader.this.posId));
                }

                // The RewardInfo is ignored; closing only dismisses and reports AD_CLOSE.
                @Override
                public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete(MBridgeIds ids) {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onEndcardShow(MBridgeIds ids) {

                }

                @Override
                public void onVideoAdClicked(MBridgeIds ids) {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, FullScreenAdLoader.this.posId));
                }
            });
            // load() is called only after the listener is registered, so no load callback can be
            // missed.
            mBridgeRewardAdHandler.load();
        }
    }

    /**
     * Shows an ad that loadAd pooled. For every platform except YLH, the ad's config must be the
     * one stored with it at push time, and getAd() must hold the matching SDK type.
     */
    @Override
    public void showLoadedAd(BaseAd baseAd) {
        AdSource config = baseAd.getConfig();
        AdPlatformEnum platform = config.getPlatform();
        String posId = config.getPositionId();

        if (platform == AdPlatformEnum.PLATFORM_CSJ) { // 穿山甲广告
            TTFullScreenVideoAd ad = (TTFullScreenVideoAd) baseAd.getAd();
            // The interaction listener is set before showFullScreenVideoAd so that the show and
            // close callbacks are delivered to it.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete() {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onAdClose() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, FullScreenAdLoader.this.posId));
                }

                // Skipping is not forwarded; a skipped ad still ends with onAdClose and dismissal.
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onAdVideoBarClick() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, FullScreenAdLoader.this.posId));
                }
            });
            // Shown with the custom-scene constant and a null scene name.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
        }
        else if (platform == AdPlatformEnum.PLATFORM_YLH) { // 优量汇广告
            RewardVideoADListenerAdapter listener = new RewardVideoADListenerAdapter() {
                // Set only in onADLoad, this flag tells onError whether a failure happened while
                // loading or while showing.
                private boolean loaded = false; // 是否加载完成了

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADLoad() {
                    RewardVideoAD ad = getAd();
                    // The ad is shown as soon as it loads, and onAdLoad and the success report
                    // follow the show call.
                    ad.showAD(activity);
                    getAdListener().onAdLoad();
                    loaded = true;
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onADShow() {
                    // Qualified with the outer class so the call resolves to the loader's
                    // onAdShown, not to any same-named member of the adapter.
                    FullScreenAdLoader.this.onAdShown();
                }

                @Override
                public void onADExpose() {
                    // For this platform, exposure is reported on onADExpose rather than on
                    // onADShow.
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onReward(Map<String, Object> map) {

                }

                @Override
                public void onVideoComplete() {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onADClose() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onADClick() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onError(com.qq.e.comm.util.AdError adError) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg())));
                    // Example: if the request fails before onADLoad, loaded is false and the
                    // listener gets onAdLoadError. If the error comes after onADLoad has run, it
                    // goes to notifyShowError.
                    if (!loaded) {
                        getAdListener().onAdLoadError(AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg()));
                    }
                    else {
                        notifyShowError(AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg()), platform, false);
                    }
                    // AD_RETURN_FAIL is reported in both cases, including errors that come after a
                    // successful load.
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, FullScreenAdLoader.this.posId));
                }
            };
            RewardVideoAD ad = new RewardVideoAD(activity, posId, listener, true);
            // setAd must run before loadAD so that getAd() in onADLoad returns this instance.
            listener.setAd(ad);
            ad.loadAD();
        }
        else if (platform == AdPlatformEnum.PLATFORM_KS) { // 快手广告
            KsFullScreenVideoAd ad = (KsFullScreenVideoAd) baseAd.getAd();
            // Landscape only for LANDSCAPE; every other orientation plays as portrait.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(orientation == OrientationEnum.LANDSCAPE)
                    .videoSoundEnable(true)
                    .build();
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, FullScreenAdLoader.this.posId));
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // The player's what value becomes the error code and extra becomes the message
                    // text; for example, extra 3 yields the message "3".
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, what, String.valueOf(extra))));
                    notifyShowError(AdError.build(platform, adType, what, String.valueOf(extra)), platform, false);
                }

                @Override
                public void onVideoPlayEnd() {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onVideoPlayStart() {
                    onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, FullScreenAdLoader.this.posId));
                }

                // Skip is ignored; onPageDismiss still reports the close.
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onAdClicked() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, FullScreenAdLoader.this.posId));
                }
            });
            // The listener was attached above, so the callbacks of this show reach it.
            ad.showFullScreenVideoAd(activity, videoPlayConfig);
        }
        else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) { // sigmob广告
            // The listener for this ad was attached in loadAd, so showing only needs a readiness
            // check.
            WindInterstitialAd ad = (WindInterstitialAd) baseAd.getAd();
            // A pooled ad may no longer be ready; in that case ERR_NOT_READY is reported as a show
            // error instead of calling show.
            if (ad.isReady()) {
                ad.show(activity, null);
            }
            else {
                ErrorEnum errorEnum = ErrorEnum.ERR_NOT_READY;
                Log.e(GsonUtils.gsonString(errorEnum.rsp(platform, adType)));
                notifyShowError(errorEnum.rsp(platform, adType), platform, true);
            }
        }
        else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) { // mintegral广告
            // The pooled MBRewardVideoHandler still carries the RewardVideoListener set in loadAd,
            // which receives the show, click and close events.
            MBRewardVideoHandler ad = (MBRewardVideoHandler) baseAd.getAd();
            if (ad.isReady()) {
                ad.show();
            }
            else {
                // Same not-ready handling as Sigmob: the error is logged and passed to
                // notifyShowError with true.
                ErrorEnum errorEnum = ErrorEnum.ERR_NOT_READY;
                Log.e(GsonUtils.gsonString(errorEnum.rsp(platform, adType)));
                notifyShowError(errorEnum.rsp(platform, adType), platform, true);
            }
        }
    }
}
