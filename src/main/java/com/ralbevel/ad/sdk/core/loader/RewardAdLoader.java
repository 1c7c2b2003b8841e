/*
 * Loads and shows rewarded video ads for one ad position across several ad network SDKs, picking
 * the SDK from each AdSource's platform. loadAd asks that SDK for an ad and, on success, pushes
 * the SDK ad object with its config into the shared AdPool, notifies the listener and reports a
 * return event. showLoadedAd later receives a BaseAd, attaches or reuses SDK callbacks that
 * forward to the listener and to AdEventReporter, and shows the ad. userId and extraData are
 * shared state set through the setters and read at both load and show time, so the setters should
 * run before loadAd. For the YLH platform, loadAd only pushes a placeholder, and the real request
 * and display both happen inside showLoadedAd.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.constant.SdkDefaults;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.listener2.RewardVideoADListenerAdapter;
import com.ralbevel.ad.sdk.core.listener2.RewardVideoListenerAdapter;
import com.ralbevel.ad.sdk.core.listener2.WindRewardedVideoListenerAdapter;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.BidHelper;
import com.ralbevel.ad.sdk.core.listener.RewardAdListener;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.enums.OsType;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.util.DecimalUtils;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rewarded-video loader. Report events are keyed by RewardAdLoader.this.posId, the long id given
 * to the constructor, while each SDK request uses the string position id from the AdSource being
 * loaded or shown.
 */
@Keep
public class RewardAdLoader extends AdLoader<RewardAdListener> {

    /**
     * Null until setUserId is called. It goes to the CSJ slot, the KS callback extras, the Sigmob
     * request, YLH server-side verification (only when non-empty) and the Mintegral show call.
     */
    private String userId;
    /**
     * Starts as an empty map and setExtraData never stores null, so the null checks below always
     * pass. Load and show both write into this map and the keys stay between calls, so each call
     * overwrites the posId and platform left by the previous one.
     */
    private Map<String, String> extraData = new HashMap<>();

    @Keep
    public RewardAdLoader(Activity context, long posId, RewardAdListener adListener) {
        // AdLoader keeps the activity, the long position id used for event reports, and the
        // listener returned by getAdListener().
        super(context, posId, adListener);
    }

    /**
     * Requests one rewarded ad from the platform in config and shows nothing. A platform that
     * matches none of the five branches is ignored and gets no callback at all.
     */
    @Override
    public void loadAd(AdSource config) {
        AdPlatformEnum platform = config.getPlatform();
        String posId = config.getPositionId();
        // Only the Mintegral branch reads this value, to choose between the bidding handler and
        // the plain handler.
        BiddingType biddingType = config.getBiddingType();

        //内部字段，覆盖调用方传入的同名键
        if (extraData != null) {
            // The internal keys overwrite any caller keys with the same name. userId is stored
            // as-is, so it is null if setUserId was never called. The map is the loader's own
            // copy (see setExtraData), so the caller's map is left as it was.
            extraData.put("userId", userId);
            extraData.put("posId", posId);
            extraData.put("platform", platform.getName());
            extraData.put("osType", OsType.Android.getName());
        }

        // orientation comes from AdLoader. PORTRAIT maps to 1 and every other value maps to 2.
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            AdSlot adSlot = new AdSlot.Builder()
                    //广告代码位
                    .setCodeId(posId)
                    //用户ID
                    .setUserID(userId)
                    //透传扩展参数
                    .setMediaExtra(GsonUtils.gsonString(extraData))
                    //屏幕方向：1竖屏，2横屏
                    .setOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
                    //模板渲染尺寸
                    .setExpressViewAcceptedSize(1920, 1920)
                    //预加载模式配置
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // Both cached callbacks are empty, so the ad counts as loaded as soon as
            // onRewardVideoAdLoad fires, without waiting for the video to be cached.
            CsjManager.createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, msg));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, RewardAdLoader.this.posId));
                }

                @Deprecated
                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // showLoadedAd casts the ad back to TTRewardVideoAd for this platform, so the
                    // object pushed here must be of that type.
                    AdPool.getInstance().pushAd(ad, config);
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, RewardAdLoader.this.posId));
                }
            });
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            // No network request is made here. A placeholder object is pooled with config, and
            // showLoadedAd's YLH branch never reads it: it builds and loads RewardVideoAD itself,
            // and the listener's onAdLoad fires from there.
            AdPool.getInstance().pushAd(new Object(), config);
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            // Server-side reward callback extras. userId goes under thirdUserIdKey, and the whole
            // extraData map goes as one JSON string under extraDataKey.
            Map<String, String> rewardCallbackExtraData = new HashMap<>();
            //透传userId
            rewardCallbackExtraData.put(SdkDefaults.thirdUserIdKey, userId);
            rewardCallbackExtraData.put(SdkDefaults.extraDataKey, GsonUtils.gsonString(extraData));
            // KS scenes take a numeric position id, so the string id is converted with
            // parseLongSafe.
            KsScene scene = new KsScene.Builder(DecimalUtils.parseLongSafe(posId))
                    //点击后回跳地址
                    .setBackUrl(ServerUrls.schemeReturnUrl)
                    //屏幕朝向：1竖屏，2横屏
                    .screenOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
                    //服务端回调透传参数
                    .rewardCallbackExtraData(rewardCallbackExtraData)
                    //激励视频多条请求数
                    .adNum(AdMergeSDK.getConfig().getRewardAdNum())
                    .build();
            // adNum may ask for several ads in one request, and all returned ads are handled in
            // onRewardVideoAdLoad below.
            KsManager.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, msg));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, RewardAdLoader.this.posId));
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    try {
                        // Each returned ad is pooled and announced on its own. A list of 3 ads
                        // gives 3 onAdLoad calls but only one success report. An empty list gives
                        // no onAdLoad, yet the success report is still sent.
                        for (KsRewardVideoAd ad : list) {
                            AdPool.getInstance().pushAd(ad, config);
                            getAdListener().onAdLoad();
                        }
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, RewardAdLoader.this.posId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorEnum err = ErrorEnum.ERR_NO_AD;
                        Log.e(GsonUtils.gsonString(err.rsp(platform, adType)));
                        getAdListener().onAdLoadError(err.rsp(platform, adType));
                    }
                }
            });
        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {
            // The two null arguments are passed straight to the SDK constructor. The user id is
            // set separately on the next line.
            WindRewardAdRequest request = new WindRewardAdRequest(posId, null, null);
            request.setUserId(userId);
            if (extraData != null) {
                // setOptions takes a Map<String, Object>, so the strings are copied into a new
                // map. Later changes to extraData do not reach this request.
                Map<String, Object> extraDataCopy = new HashMap<>(extraData);
                request.setOptions(extraDataCopy);
            }
            // This single listener receives both load and playback callbacks. showLoadedAd only
            // calls show() on the pooled WindRewardedVideoAd, so exposure, click, reward and close
            // events for Sigmob arrive here.
            WindRewardedVideoListenerAdapter listener = new WindRewardedVideoListenerAdapter() {

                @Override
                public void onVideoAdPreLoadSuccess(String adId) {

                }

                @Override
                public void onVideoAdPreLoadFail(String adId) {

                }

                @Override
                public void onVideoAdLoadSuccess(String adId) {
                    // Pools the WindRewardedVideoAd stored by listener.setAd below. setAd runs
                    // before loadAd(), so the object is set before any load callback arrives.
                    AdPool.getInstance().pushAd(getAd(), config);
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoAdPlayStart(String adId) {
                    RewardAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoAdPlayEnd(String adId) {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onVideoAdClicked(String adId) {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String adId) {
                    // The reward is granted only when the SDK reports the video as complete, and
                    // onReward is sent before onAdDismiss.
                    if (windRewardInfo.isComplete()) {//获得奖励
                        getAdListener().onReward();
                    }
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String adId) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage())));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage()));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String adId) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage())));
                    // A playback failure goes through notifyShowError with false. The not-ready
                    // checks in showLoadedAd pass true instead.
                    notifyShowError(AdError.build(platform, adType, windAdError.getErrorCode(), windAdError.getMessage()), platform, false);
                }
            };
            WindRewardedVideoAd adSigmob = new WindRewardedVideoAd(activity, request);
            listener.setAd(adSigmob);
            adSigmob.setWindRewardedVideoAdListener(listener);
            adSigmob.loadAd();
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            // One listener serves both handler types below, and it handles load and show callbacks
            // because showLoadedAd only calls show on the pooled handler.
            RewardVideoListenerAdapter listener = new RewardVideoListenerAdapter() {

                // Left empty on purpose: the ad is pooled only once onVideoLoadSuccess reports the
                // video as loaded.
                @Override
                public void onLoadSuccess(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                    AdPool.getInstance().pushAd(getAd(), config);
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                    // Mintegral passes only a message, so the error code is taken from
                    // ERR_LOAD_FAILD.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), msg)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), msg));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, RewardAdLoader.this.posId));
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), msg)));
                    notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), msg), platform, false);
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    RewardAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, RewardAdLoader.this.posId));
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    // The reward is granted only for a completed view, and it is sent before
                    // onAdDismiss.
                    if (rewardInfo.isCompleteView()) {
                        getAdListener().onReward();//获得奖励
                    }
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {
                }
            };
            // For bidding, the handler and its listener are set up here, but the request is handed
            // to BidHelper together with this loader and config instead of calling load()
            // directly.
            if (biddingType == BiddingType.BIDDING) {
                MBBidRewardVideoHandler mRewardVideoAd = new MBBidRewardVideoHandler(activity, null, posId);
                listener.setAd(mRewardVideoAd);
                mRewardVideoAd.setRewardVideoListener(listener);
                BidHelper.bidRewardVideo(this, config, mRewardVideoAd);
            } else {
                // A non-bidding load pools an MBRewardVideoHandler. showLoadedAd uses instanceof
                // to tell the two handler types apart.
                MBRewardVideoHandler mRewardVideoAd = new MBRewardVideoHandler(activity, null, posId);
                listener.setAd(mRewardVideoAd);
                mRewardVideoAd.setRewardVideoListener(listener);
                mRewardVideoAd.load();
            }
        }
    }

    /**
     * Shows the ad in baseAd, using the platform from its own config. CSJ and KS attach
     * interaction listeners before showing. Sigmob and Mintegral first check that the ad is ready
     * and report ERR_NOT_READY through notifyShowError with true if it is not. YLH loads and shows
     * a new ad here.
     */
    @Override
    public void showLoadedAd(BaseAd baseAd) {
        AdSource config = baseAd.getConfig();

        AdPlatformEnum platform = config.getPlatform();
        String posId = config.getPositionId();
        //内部字段，覆盖调用方传入的同名键
        if (extraData != null) {
            // Stamped again because the ad being shown may come from a different config than the
            // last loadAd, and userId may have changed since then. These values reach YLH custom
            // data and the Mintegral show call.
            extraData.put("userId", userId);
            extraData.put("posId", posId);
            extraData.put("platform", platform.getName());
            extraData.put("osType", OsType.Android.getName());
        }

        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            TTRewardVideoAd csjAd = (TTRewardVideoAd) baseAd.getAd();
            // The listener is attached before showRewardVideoAd so that the exposure, click and
            // close callbacks of this show reach it.
            csjAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    RewardAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, RewardAdLoader.this.posId));
                }

                @Override
                public void onAdVideoBarClick() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, RewardAdLoader.this.posId));
                }

                @Override
                public void onAdClose() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete() {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onVideoError() {
                    ErrorEnum err = ErrorEnum.ERR_VIDEO_PLAY;
                    Log.e(GsonUtils.gsonString(err.rsp(platform, adType)));
                    notifyShowError(err.rsp(platform, adType), platform, false);
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // The reward depends only on rewardVerify. The amount, name and error fields
                    // are ignored.
                    if (rewardVerify) {
                        getAdListener().onReward();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });

            // Shows the ad with the custom scene constant and no scene name.
            csjAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            // The YLH ad is created, loaded and shown entirely within this show call, and this
            // listener covers load errors as well as show errors.
            RewardVideoADListenerAdapter listener = new RewardVideoADListenerAdapter() {
                //是否已加载成功，用于区分加载失败与展示失败
                private boolean adLoaded = false;

                @Override
                public void onADLoad() {
                    // The bid win is reported and showAD is called as soon as loading ends. The
                    // listener's onAdLoad comes after showAD, and then adLoaded is set.
                    BidHelper.notifyBiddingWin(config, getAd());
                    getAd().showAD();
                    getAdListener().onAdLoad();
                    adLoaded = true;
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADShow() {
                    RewardAdLoader.this.onAdShown();
                }

                @Override
                public void onADClick() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete() {
                    getAdListener().onAdComplete();
                }

                // The exposure report is sent here, while onADShow only calls onAdShown. The two
                // steps that the other platforms do together are split across two callbacks.
                @Override
                public void onADExpose() {
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, RewardAdLoader.this.posId));
                }

                @Override
                public void onReward(Map<String, Object> param) {
                    getAdListener().onReward();
                }

                @Override
                public void onADClose() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, RewardAdLoader.this.posId));
                }

                @Override
                public void onError(com.qq.e.comm.util.AdError error) {
                    Log.e(GsonUtils.gsonString(error));
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg())));
                    // adLoaded decides whether the listener hears a load error or notifyShowError
                    // is called with a show error. The fail event is reported in both cases.
                    if (!adLoaded) {
                        getAdListener().onAdLoadError(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg()));
                    } else {
                        notifyShowError(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg()), platform, false);
                    }
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, RewardAdLoader.this.posId));
                }
            };
            RewardVideoAD adYlh = new RewardVideoAD(activity, posId, listener, true);
            listener.setAd(adYlh);
            // Server-side verification is set only when userId is non-empty. When it is set, the
            // extraData JSON is sent as the custom data.
            if (!TextUtils.isEmpty(userId)) {
                ServerSideVerificationOptions verificationOptions = new ServerSideVerificationOptions.Builder()
                        .setUserId(userId)
                        .setCustomData(GsonUtils.gsonString(extraData))
                        .build();
                adYlh.setServerSideVerificationOptions(verificationOptions);
            }
            adYlh.loadAD();
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            KsRewardVideoAd adKs = (KsRewardVideoAd) baseAd.getAd();
            //视频播放配置
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(orientation == OrientationEnum.LANDSCAPE)
                    .videoSoundEnable(true)
                    .build();
            adKs.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // KS gives two integer codes, so the second one becomes the error message as a
                    // string.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, String.valueOf(extra))));
                    notifyShowError(AdError.build(platform, adType, code, String.valueOf(extra)), platform, false);
                }

                @Override
                public void onVideoPlayEnd() {
                    getAdListener().onAdComplete();
                }

                @Override
                public void onVideoPlayStart() {
                    RewardAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, RewardAdLoader.this.posId));
                }

                @Override
                public void onVideoSkipToEnd(long duration) {

                }

                @Override
                public void onRewardVerify() {
                    getAdListener().onReward();
                }

                @Override
                public void onRewardStepVerify(int remindStep, int totalStep) {
                }

                @Override
                public void onAdClicked() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, RewardAdLoader.this.posId));
                }
            });
            adKs.showRewardVideoAd(activity, videoPlayConfig);
        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {
            // The Sigmob listener was attached at load time, so this branch only checks readiness
            // and shows the ad.
            WindRewardedVideoAd windRewardedVideoAd = (WindRewardedVideoAd) baseAd.getAd();
            if (windRewardedVideoAd.isReady()) {
                windRewardedVideoAd.show(activity, null);
            } else {
                ErrorEnum err = ErrorEnum.ERR_NOT_READY;
                Log.e(GsonUtils.gsonString(err.rsp(platform, adType)));
                notifyShowError(err.rsp(platform, adType), platform, true);
            }
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            // The handler type pooled by loadAd depends on the bidding type, and each type has its
            // own readiness check and show method. An object of any other type is silently not
            // shown.
            if (baseAd.getAd() instanceof MBBidRewardVideoHandler) {
                MBBidRewardVideoHandler rewardVideoHandler = (MBBidRewardVideoHandler) baseAd.getAd();
                if (rewardVideoHandler.isBidReady()) {
                    // userId and the extraData JSON are passed at show time. For the other
                    // platforms they are passed at load time.
                    rewardVideoHandler.showFromBid(userId, GsonUtils.gsonString(extraData));
                } else {
                    ErrorEnum err = ErrorEnum.ERR_NOT_READY;
                    Log.e(GsonUtils.gsonString(err.rsp(platform, adType)));
                    notifyShowError(err.rsp(platform, adType), platform, true);
                }
            } else if (baseAd.getAd() instanceof MBRewardVideoHandler) {
                MBRewardVideoHandler rewardVideoHandler = (MBRewardVideoHandler) baseAd.getAd();
                if (rewardVideoHandler.isReady()) {
                    rewardVideoHandler.show(userId, GsonUtils.gsonString(extraData));
                } else {
                    ErrorEnum err = ErrorEnum.ERR_NOT_READY;
                    Log.e(GsonUtils.gsonString(err.rsp(platform, adType)));
                    notifyShowError(err.rsp(platform, adType), platform, true);
                }
            }
        }
    }

    /**
     * Read during both loadAd and showLoadedAd, so it should be set before the ad is loaded.
     */
    @Keep
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps a private copy, so later changes by the caller have no effect and this loader's key
     * stamping never changes the caller's map. A null argument becomes an empty map.
     */
    @Keep
    public void setExtraData(Map<String, String> extraData) {
        this.extraData = extraData == null ? new HashMap<>() : new HashMap<>(extraData);
    }
}
