/*
 * Loads and shows interstitial or full-screen ads from five ad platforms behind one listener,
 * picking the SDK from each AdSource's platform. loadAd makes the request. On success it pushes
 * the platform's ad object into the shared AdPool, tagged with its config and adType, then calls
 * onAdLoad and reports AD_RETURN_SUCCESS; failures go to onAdLoadError and AD_RETURN_FAIL.
 * showLoadedAd later takes a pooled BaseAd, casts its ad object back to that platform's type and
 * shows it, passing exposure, click, completion and dismiss events to the listener and the
 * reporter. For PLATFORM_YLH the real SDK request only happens in showLoadedAd, so its load and
 * show callbacks both fire during the show call.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.BidHelper;
import com.ralbevel.ad.sdk.core.listener.InterstitialAdListener;
import com.ralbevel.ad.sdk.core.listener2.NewInterstitialListenerAdapter;
import com.ralbevel.ad.sdk.core.listener2.UnifiedInterstitialADListenerAdapter;
import com.ralbevel.ad.sdk.core.listener2.WindInterstitialListenerAdapter;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.util.DecimalUtils;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.ralbevel.ad.sdk.util.PlatformUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 插屏广告
 **/
@Keep
public class InterstitialAdLoader extends AdLoader<InterstitialAdListener> {

    /**
     * Sound preference, read when an ad is shown. True mutes PLATFORM_YLH autoplay, turns sound
     * off for PLATFORM_KS half-screen ads and makes the PLATFORM_MINTEGRAL playVideoMute call get
     * 1; false gives 2 there. PLATFORM_CSJ ads and PLATFORM_KS full-screen ads ignore it.
     */
    private boolean autoPlayMuted;

    /**
     * Same as calling the five-argument constructor with autoPlayMuted and isHalf both true, so
     * the loader starts muted with the half-screen interstitial setup.
     */
    @Keep
    public InterstitialAdLoader(Activity activity, long posId, InterstitialAdListener adListener) {
        this(activity, posId, true, true, adListener);
    }

    @Keep
    public InterstitialAdLoader(Activity activity, long posId, boolean autoPlayMuted, boolean isHalf, InterstitialAdListener adListener) {
        super(activity, posId, adListener);
        this.autoPlayMuted = autoPlayMuted;
        // isHalf sets the inherited adType, policyKey and cursorKey as one group: true gives
        // INTERSTITIAL with the interstitial keys, false gives FULLSCREEN with the full-screen
        // keys. adType only tags pooled ads, errors and nothing else here. Whether PLATFORM_KS and
        // PLATFORM_YLH request a half or full ad is decided per source by config.isNotFull(), not
        // by this flag.
        if (isHalf) {
            adType = AdType.INTERSTITIAL;
            policyKey = "jo_interstitial_policy";
            cursorKey = "key_interstitial_cursor";
        } else {
            adType = AdType.FULLSCREEN;
            policyKey = "jo_full_screen_policy";
            cursorKey = "key_full_screen_cursor";
        }
    }

    @Override
    public void loadAd(AdSource config) {
        // A platform not matched by any branch below gets no request and no callback at all, so
        // the listener hears nothing for it.
        final AdPlatformEnum platform = config.getPlatform();
        // The local posId is the source's string position id sent to the SDKs; it shadows the
        // loader's own posId field, which is why every report reaches the field as
        // InterstitialAdLoader.this.posId.
        final String posId = config.getPositionId();
        // Only the PLATFORM_MINTEGRAL branch reads biddingType.
        BiddingType biddingType = config.getBiddingType();
        // For PLATFORM_YLH no SDK call happens here: a plain Object is pooled with no onAdLoad and
        // no report, and the request for the ad is made later by showLoadedAd.
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            //穿山甲插屏/全屏广告
            AdSlot adslot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
                    .setExpressViewAcceptedSize(300, 450)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setSupportDeepLink(true)
                    .build();
            // The slot sends 1 for portrait and 2 for any other orientation. Load success is
            // announced from onFullScreenVideoAdLoad, and both cached callbacks stay empty. The
            // interaction listener for show events is attached only in showLoadedAd.
            CsjManager.createAdNative(activity).loadFullScreenVideoAd(adslot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // The TTFullScreenVideoAd itself is pooled; showLoadedAd casts baseAd.getAd()
                    // back to this type.
                    AdPool.getInstance().pushAd(ttFullScreenVideoAd, config, adType);
                    InterstitialAdLoader.this.getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                    InterstitialAdLoader.this.getAdListener().onAdLoadError(AdError.build(platform, adType, code, msg));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, InterstitialAdLoader.this.posId));
                }

                @Override
                @Deprecated
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }
            });
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            //优量汇插屏广告
            AdPool.getInstance().pushAd(new Object(), config, adType);
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            //快手插屏/全屏广告
            boolean isHalf = config.isNotFull();
            // The scene parses the string position id with parseLongSafe and asks for
            // getInterstitialAdNum() ads from the SDK config. It sends 1 for portrait and 2
            // otherwise. isNotFull on the source then picks the interstitial or the full-screen
            // load API.
            KsScene scene = new KsScene.Builder(DecimalUtils.parseLongSafe(posId))
                    .setBackUrl(ServerUrls.schemeReturnUrl)
                    .screenOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
                    .adNum(AdMergeSDK.getConfig().getInterstitialAdNum())
                    .build();
            if (isHalf) {
                KsManager.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onRequestResult(int adNumber) {
                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                        try {
                            // A null or empty list is no ad: the listener gets ERR_NO_AD.
                            if (adList == null || adList.isEmpty()) {
                                InterstitialAdLoader.this.getAdListener().onAdLoadError(ErrorEnum.ERR_NO_AD.rsp(platform, adType));
                                return;
                            }
                            // Each returned ad is pooled on its own and fires its own onAdLoad. A
                            // list of three ads gives three onAdLoad calls but only one
                            // AD_RETURN_SUCCESS report.
                            for (KsInterstitialAd ad : adList) {
                                AdPool.getInstance().pushAd(ad, config, adType);
                                InterstitialAdLoader.this.getAdListener().onAdLoad();
                            }
                            AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, InterstitialAdLoader.this.posId));
                        } catch (Exception e) {
                            // Any exception thrown while pooling, including one from the
                            // listener's onAdLoad, reaches the listener as ERR_NO_AD. This path
                            // sends no AD_RETURN_FAIL report.
                            e.printStackTrace();
                            Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NO_AD.rsp(platform, adType)));
                            InterstitialAdLoader.this.getAdListener().onAdLoadError(ErrorEnum.ERR_NO_AD.rsp(platform, adType));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                        InterstitialAdLoader.this.getAdListener().onAdLoadError(AdError.build(platform, adType, code, msg));
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, InterstitialAdLoader.this.posId));
                    }
                });
            } else {
                KsManager.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        try {
                            // A null list throws when the loop starts and ends up in the catch
                            // below, reaching the listener as ERR_NO_AD.
                            for (KsFullScreenVideoAd ad : adList) {
                                AdPool.getInstance().pushAd(ad, config, adType);
                                InterstitialAdLoader.this.getAdListener().onAdLoad();
                            }
                            AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, InterstitialAdLoader.this.posId));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NO_AD.rsp(platform, adType)));
                            InterstitialAdLoader.this.getAdListener().onAdLoadError(ErrorEnum.ERR_NO_AD.rsp(platform, adType));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                        InterstitialAdLoader.this.getAdListener().onAdLoadError(AdError.build(platform, adType, code, msg));
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, InterstitialAdLoader.this.posId));
                    }
                });
            }
        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {
            // The request carries only the position id; its other two arguments are null.
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(posId, null, null);
            // This one listener serves the whole life of the ad. Besides load results it forwards
            // exposure, completion, play errors, clicks and close, because showLoadedAd only calls
            // show on the pooled WindInterstitialAd. The preload callbacks are ignored.
            WindInterstitialListenerAdapter listener = new WindInterstitialListenerAdapter() {
                @Override
                public void onInterstitialAdLoadSuccess(String placementId) {
                    // getAd() reads the WindInterstitialAd handed to setAd below, so that ad
                    // object is what gets pooled.
                    AdPool.getInstance().pushAd(getAd(), config, adType);
                    InterstitialAdLoader.this.getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdPreLoadSuccess(String placementId) {

                }

                @Override
                public void onInterstitialAdPreLoadFail(String placementId) {

                }

                @Override
                public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, error.getErrorCode(), error.getMessage())));
                    InterstitialAdLoader.this.getAdListener().onAdLoadError(AdError.build(platform, adType, error.getErrorCode(), error.getMessage()));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdPlayStart(String placementId) {
                    // Exposure is counted when playback starts, since the listener has no separate
                    // show callback.
                    InterstitialAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdPlayEnd(String placementId) {
                    InterstitialAdLoader.this.getAdListener().onAdComplete();
                }

                @Override
                public void onInterstitialAdPlayError(WindAdError error, String placementId) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, error.getErrorCode(), error.getMessage())));
                    // Playback errors go through notifyShowError, not onAdLoadError, because they
                    // happen during show, after the ad was already pooled.
                    InterstitialAdLoader.this.notifyShowError(AdError.build(platform, adType, error.getErrorCode(), error.getMessage()), platform, true);
                }

                @Override
                public void onInterstitialAdClicked(String placementId) {
                    InterstitialAdLoader.this.getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onInterstitialAdClosed(String placementId) {
                    InterstitialAdLoader.this.getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, InterstitialAdLoader.this.posId));
                }
            };
            WindInterstitialAd windInterstitialAd = new WindInterstitialAd(activity, request);
            // setAd runs before loadAd is called, so the success callback's getAd() already sees
            // this ad when it pools it.
            listener.setAd(windInterstitialAd);
            windInterstitialAd.setWindInterstitialAdListener(listener);
            windInterstitialAd.loadAd();
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            // As with PLATFORM_SIGMOB, this listener carries both load and show events.
            // onResourceLoadSuccess counts as loaded; onLoadCampaignSuccess, the NI reward close
            // and end-card callbacks do nothing.
            NewInterstitialListenerAdapter listener = new NewInterstitialListenerAdapter() {
                @Override
                public void onResourceLoadSuccess(MBridgeIds ids) {
                    AdPool.getInstance().pushAd(getAd(), config, adType);
                    InterstitialAdLoader.this.getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onLoadCampaignSuccess(MBridgeIds ids) {

                }

                @Override
                public void onResourceLoadFail(MBridgeIds ids, String error) {
                    // The SDK gives only a message string, so the error code is ERR_LOAD_FAILD's
                    // id.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), error)));
                    InterstitialAdLoader.this.getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), error));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onShowFail(MBridgeIds ids, String error) {
                    // Same pattern for show failures, using ERR_SHOW_FAILD's id with the SDK's
                    // message.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), error)));
                    InterstitialAdLoader.this.notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), error), platform, true);
                }

                @Override
                public void onAdShow(MBridgeIds ids) {
                    InterstitialAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onAdClose(MBridgeIds ids, RewardInfo info) {
                    InterstitialAdLoader.this.getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onAdClicked(MBridgeIds ids) {
                    InterstitialAdLoader.this.getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete(MBridgeIds ids) {
                    InterstitialAdLoader.this.getAdListener().onAdComplete();
                }

                @Override
                public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo info) {

                }

                @Override
                public void onEndcardShow(MBridgeIds ids) {

                }
            };
            // Bidding sources get the bid handler, and BidHelper.bidInterstitial drives its
            // request with this loader and config; other sources call load() directly.
            // showLoadedAd tells the two handler types apart with instanceof, so the pooled
            // object's type follows this choice.
            if (biddingType == BiddingType.BIDDING) {
                MBBidNewInterstitialHandler newInterstitialHandler = new MBBidNewInterstitialHandler(activity, null, posId);
                // In both branches setAd and the listener are wired before the request starts, so
                // onResourceLoadSuccess can pool the handler through getAd().
                listener.setAd(newInterstitialHandler);
                newInterstitialHandler.setInterstitialVideoListener(listener);
                BidHelper.bidInterstitial(this, config, newInterstitialHandler);
            } else {
                MBNewInterstitialHandler newInterstitialHandler = new MBNewInterstitialHandler(activity, null, posId);
                listener.setAd(newInterstitialHandler);
                newInterstitialHandler.setInterstitialVideoListener(listener);
                newInterstitialHandler.load();
            }
        }
    }

    /**
     * Each cast of baseAd.getAd() relies on loadAd having pooled that platform's object for the
     * same config. isNotFull on the config chooses half or full screen for PLATFORM_YLH and
     * PLATFORM_KS.
     */
    @Override
    public void showLoadedAd(BaseAd baseAd) {
        AdSource config = baseAd.getConfig();
        final AdPlatformEnum platform = config.getPlatform();
        final String posId = config.getPositionId();
        boolean isHalf = config.isNotFull();
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            //穿山甲插屏/全屏广告
            final TTFullScreenVideoAd ad = (TTFullScreenVideoAd) baseAd.getAd();
            // The listener is set before showFullScreenVideoAd, so exposure, bar clicks, close and
            // completion reach the loader. A skipped video reports nothing.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    InterstitialAdLoader.this.onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onAdVideoBarClick() {
                    InterstitialAdLoader.this.getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onAdClose() {
                    InterstitialAdLoader.this.getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onVideoComplete() {
                    InterstitialAdLoader.this.getAdListener().onAdComplete();
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            // Shown on the loader's activity with the CUSTOMIZE_SCENES constant and a null extra
            // argument.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            //优量汇插屏广告
            final UnifiedInterstitialADListenerAdapter listener = new UnifiedInterstitialADListenerAdapter() {
                @Override
                public void onADOpened() {
                }

                @Override
                public void onVideoCached() {
                }

                // This is where a PLATFORM_YLH load actually succeeds. The bidding-win notice,
                // onAdLoad and AD_RETURN_SUCCESS all happen inside showLoadedAd, not in loadAd.
                @Override
                public void onADReceive() {
                    BidHelper.notifyBiddingWin(config, getAd());
                    InterstitialAdLoader.this.getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError error) {
                    // Load failures for this platform also surface during showLoadedAd, reaching
                    // the listener as onAdLoadError.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg())));
                    InterstitialAdLoader.this.getAdListener().onAdLoadError(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg()));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onRenderFail() {
                    Log.e(GsonUtils.gsonString(ErrorEnum.ERR_RENDER.rsp(platform, adType)));
                    InterstitialAdLoader.this.notifyShowError(ErrorEnum.ERR_RENDER.rsp(platform, adType), platform, true);
                }

                // The ad is displayed only once rendering succeeds. Half-screen uses show() and
                // full-screen uses showFullScreenAD on the loader's activity. onAdShown follows
                // the show call at once, while AD_EXPOSURE waits for onADExposure.
                @Override
                public void onRenderSuccess() {
                    if (isHalf) {
                        getAd().show();
                    } else {
                        getAd().showFullScreenAD(InterstitialAdLoader.this.activity);
                    }
                    InterstitialAdLoader.this.onAdShown();
                }

                @Override
                public void onADExposure() {
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClicked() {
                    InterstitialAdLoader.this.getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, InterstitialAdLoader.this.posId));
                }

                @Override
                public void onADClosed() {
                    InterstitialAdLoader.this.getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, InterstitialAdLoader.this.posId));
                }
            };
            // The ad is handed to the listener right after it is built and before any load call,
            // so getAd() in onADReceive and onRenderSuccess returns it.
            UnifiedInterstitialAD adYlh = new UnifiedInterstitialAD(activity, posId, listener);
            listener.setAd(adYlh);

            // The video option follows autoPlayMuted for autoplay and keeps the detail page
            // unmuted. It is set before the load call at the end of this branch.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(autoPlayMuted)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(false)
                    .build();
            adYlh.setVideoOption(videoOption);
            // Only video completion and video errors are forwarded; the other media events are
            // ignored.
            adYlh.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady(long l) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {
                    InterstitialAdLoader.this.getAdListener().onAdComplete();
                }

                @Override
                public void onVideoError(com.qq.e.comm.util.AdError error) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg())));
                    // A video error after loading goes through notifyShowError with the SDK's code
                    // and message.
                    InterstitialAdLoader.this.notifyShowError(AdError.build(platform, adType, error.getErrorCode(), error.getErrorMsg()), platform, true);
                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {

                }
            });
            // The request type follows isNotFull, and the render callback above shows the ad the
            // matching way.
            if (isHalf) {
                adYlh.loadAD();
            } else {
                adYlh.loadFullScreenAD();
            }
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            //快手插屏/全屏广告
            if (isHalf) {
                KsInterstitialAd ad = (KsInterstitialAd) baseAd.getAd();
                // Landscape is used only when orientation is LANDSCAPE. Sound is on exactly when
                // autoPlayMuted is false.
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(orientation == OrientationEnum.LANDSCAPE)
                        .videoSoundEnable(!autoPlayMuted)
                        .build();
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        InterstitialAdLoader.this.getAdListener().onAdClick();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, InterstitialAdLoader.this.posId));
                    }

                    @Override
                    public void onAdShow() {
                        // On show, reads the KsInterstitialAd's declared field whose name comes
                        // from PlatformUtils.getKsDialogClassName() and casts it to AlertDialog.
                        // The dialog is then made cancelable, including by a touch outside it. The
                        // back key dismisses it and returns true to consume the event; other keys
                        // return false and pass on. Any failure in the lookup or cast is caught
                        // and only logged.
                        try {
                            Class<? extends KsInterstitialAd> adClass = ad.getClass();
                            Field field = adClass.getDeclaredField(PlatformUtils.getKsDialogClassName());
                            field.setAccessible(true);
                            AlertDialog dialog = (AlertDialog) field.get(ad);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.dismiss();
                                    return true;
                                }
                                return false;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("测试", "e:" + e);
                        }
                        // Reached whether or not the dialog tweak above worked, so exposure is
                        // always reported on show.
                        InterstitialAdLoader.this.onAdShown();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, InterstitialAdLoader.this.posId));
                    }

                    // Dismissal is reported from onPageDismiss; this callback does nothing.
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onPageDismiss() {
                        InterstitialAdLoader.this.getAdListener().onAdDismiss();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, InterstitialAdLoader.this.posId));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, String.valueOf(extra))));
                        // Play errors take the SDK code, with the extra int turned into the
                        // message text.
                        InterstitialAdLoader.this.notifyShowError(AdError.build(platform, adType, code, String.valueOf(extra)), platform, true);
                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        InterstitialAdLoader.this.getAdListener().onAdComplete();
                    }

                    @Override
                    public void onSkippedAd() {

                    }
                });
                ad.showInterstitialAd(activity, videoPlayConfig);
            } else {
                KsFullScreenVideoAd ad = (KsFullScreenVideoAd) baseAd.getAd();
                // Full-screen PLATFORM_KS ads always play with sound, whatever autoPlayMuted
                // holds.
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(orientation == OrientationEnum.LANDSCAPE)
                        .videoSoundEnable(true)
                        .build();
                ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        InterstitialAdLoader.this.getAdListener().onAdClick();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, InterstitialAdLoader.this.posId));
                    }

                    @Override
                    public void onPageDismiss() {
                        InterstitialAdLoader.this.getAdListener().onAdDismiss();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, InterstitialAdLoader.this.posId));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, String.valueOf(extra))));
                        // This call passes false as notifyShowError's third argument, while every
                        // other show-error call in this class passes true.
                        InterstitialAdLoader.this.notifyShowError(AdError.build(platform, adType, code, String.valueOf(extra)), platform, false);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // Exposure is counted at video start, since this listener has no separate
                        // show callback.
                        InterstitialAdLoader.this.onAdShown();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, InterstitialAdLoader.this.posId));
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        InterstitialAdLoader.this.getAdListener().onAdComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(activity, videoPlayConfig);
            }
        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {
            WindInterstitialAd ad = (WindInterstitialAd) baseAd.getAd();
            // Readiness is checked first. A WindInterstitialAd that is not ready shows nothing and
            // reports ERR_NOT_READY through notifyShowError instead.
            if (ad.isReady()) {
                ad.show(activity, null);
            } else {
                Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NOT_READY.rsp(platform, adType)));
                notifyShowError(ErrorEnum.ERR_NOT_READY.rsp(platform, adType), platform, true);
            }
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            // The instanceof checks match loadAd's bidding choice. An object of neither type is
            // skipped, with no show and no error.
            if (baseAd.getAd() instanceof MBBidNewInterstitialHandler) {
                MBBidNewInterstitialHandler ad = (MBBidNewInterstitialHandler) baseAd.getAd();
                // The mute setting is applied before the readiness check: 1 when autoPlayMuted is
                // true, 2 otherwise.
                ad.playVideoMute(autoPlayMuted ? 1 : 2);
                // Bid handlers use isBidReady and showFromBid; regular handlers below use isReady
                // and show. When not ready, both report ERR_NOT_READY.
                if (ad.isBidReady()) {
                    ad.showFromBid();
                } else {
                    Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NOT_READY.rsp(platform, adType)));
                    notifyShowError(ErrorEnum.ERR_NOT_READY.rsp(platform, adType), platform, true);
                }
            } else if (baseAd.getAd() instanceof MBNewInterstitialHandler) {
                MBNewInterstitialHandler ad = (MBNewInterstitialHandler) baseAd.getAd();
                ad.playVideoMute(autoPlayMuted ? 1 : 2);
                if (ad.isReady()) {
                    ad.show();
                } else {
                    Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NOT_READY.rsp(platform, adType)));
                    notifyShowError(ErrorEnum.ERR_NOT_READY.rsp(platform, adType), platform, true);
                }
            }
        }
    }

    /**
     * The flag is read whenever an ad is shown, so a change applies to the next showLoadedAd call,
     * including the PLATFORM_YLH video option built there.
     */
    @Keep
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

}
