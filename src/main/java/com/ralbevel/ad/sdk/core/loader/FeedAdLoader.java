/*
 * Loads feed (native express) ads for one position from one of four ad networks, picked by the
 * platform in the given AdSource, and passes them to the caller through a FeedAdListener. loadAd
 * builds a request for that network from the width, height, count and mute values set in the
 * constructor. It wraps each returned item in a SingleFeedAd, pushes a non-empty batch into the
 * shared AdPool, then calls onAdLoad and reports success or failure. showLoadedAd later takes a
 * pooled BaseAd holding that list, attaches per-item listeners for CSJ and KS, and calls
 * onAdReadyShow. Every event report carries the loader's posId through the static getters at the
 * end.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.ad.SingleFeedAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.BidHelper;
import com.ralbevel.ad.sdk.core.listener.FeedAdListener;
import com.ralbevel.ad.sdk.core.listener2.NativeAdListenerAdapter;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.util.DecimalUtils;
import com.ralbevel.ad.sdk.util.DensityUtils;
import com.ralbevel.ad.sdk.util.DeviceUtil;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流广告加载器<br/>
 * @see FeedAdListener
 */
@Keep
public class FeedAdLoader extends AdLoader<FeedAdListener> {

    /**
     * 正常尺寸
     */
    @Keep
    public FeedAdLoader(Activity context, long posId, FeedAdListener adListener) {
        // Width 0 becomes the screen width, height 0 stays 0 as the "derive from aspect ratio"
        // value, the count is one ad, and video is not muted.
        this(context, posId, 0, 0, 1, false, adListener);
    }

    /**
     * 自定义尺寸
     * @param posId 广告位ID
     * @param expressWidth 单张信息流宽度
     * @param expressHeight 单张信息流高度
     * @param adCount 信息流数量
     * @param adListener 数据监听
     */
    @Keep
    public FeedAdLoader(Activity context, long posId, float expressWidth, float expressHeight, int adCount, boolean autoPlayMuted, FeedAdListener adListener) {
        super(context, posId, adListener);
        // Zero or negative widths fall back to the screen width. CSJ and YLH later convert this
        // value with px2dp, so it is held in pixels.
        if (expressWidth <= 0) {
            expressWidth = DeviceUtil.getScreenWidth(context);
        }
        // Only negative heights are clamped. A height of exactly 0 is kept and later replaced per
        // network: YLH sends -2 and Mintegral sends 480f.
        if (expressHeight < 0) {
            expressHeight = 0; //按照宽高比获取高度
        }
        // A count of 0 or -3 both become 1, so every request asks for at least one ad.
        if (adCount < 1) {
            adCount = 1;
        }

        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
        this.adCount = adCount;
        this.autoPlayMuted = autoPlayMuted;
    }

    /**
     * The four networks read these sizes differently: CSJ and YLH convert them to dp, KS truncates
     * the raw value to int, and Mintegral puts the raw float into its property map.
     */
    private float expressWidth;  //信息流宽度
    private float expressHeight; //信息流高度
    private int adCount;        //信息流数量
    private boolean autoPlayMuted; //是否静音

    /**
     * Takes effect only where autoPlayMuted is read later. YLH reads it in loadAd, at load
     * time. KS reads it in showLoadedAd, at show time. The CSJ and Mintegral branches never read
     * it.
     */
    @Keep
    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    @Override
    public void loadAd(AdSource config) {
        final AdPlatformEnum platform = config.getPlatform();
        final String posId = config.getPositionId();
        BiddingType biddingType = config.getBiddingType();
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            //对接穿山甲
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setExpressViewAcceptedSize(DensityUtils.px2dp(activity, expressWidth), DensityUtils.px2dp(activity, expressHeight))
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setAdCount(adCount)
                    .build();
            // The slot is built with PRELOAD load type and adCount, and sizes are converted px to
            // dp first. For example, 1080px at density 3 becomes 360dp.
            CsjManager.createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Null entries are skipped, so a list of 3 with one null pools 2 ads. A null
                    // or all-null list still calls onAdLoad and sends a success report, with
                    // nothing pooled.
                    List<SingleFeedAd> ads = new ArrayList<>();
                    if (list != null) {
                        for (TTNativeExpressAd ad : list) {
                            if (ad != null) {
                                ads.add(new SingleFeedAd(ad, platform));
                            }
                        }
                        //入池
                        if (!ads.isEmpty()) {
                            // The config is pushed with the batch. showLoadedAd reads the platform
                            // back from baseAd.getConfig() to choose its branch.
                            AdPool.getInstance().pushAd(ads, config);
                        }
                    }
                    //回调
                    getAdListener().onAdLoad();
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, getCsjLoadSuccessPosId(FeedAdLoader.this)));
                }

                @Override
                public void onError(int code, String message) {
                    // The same AdError is built twice, once for the log and once for the listener,
                    // both with this loader's adType.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, message)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, message));
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, getCsjLoadFailPosId(FeedAdLoader.this)));
                }
            });
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            //对接优量汇
            float w = DensityUtils.px2dp(activity, expressWidth);
            float h = DensityUtils.px2dp(activity, expressHeight);
            // Width is truncated, so 360.7dp becomes 360. A converted height of 0, from the
            // constructor's zero value, is sent as -2 instead of 0.
            ADSize adSize = new ADSize((int) w, h == 0 ? -2 : (int) h);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, posId, new NativeExpressAD.NativeExpressADListener() {
                // This list belongs to the listener created for this one loadAd call. Click and
                // close callbacks search it by reference to find which SingleFeedAd the network
                // view belongs to, so it must hold the same objects that were pooled.
                private List<SingleFeedAd> ads = new ArrayList<>();

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    // Loaded views are appended to the listener's list, not replacing it, so later
                    // lookups still find every view this listener received.
                    if (adList != null) {
                        for (NativeExpressADView ad : adList) {
                            if (ad != null) {
                                ads.add(new SingleFeedAd(ad, platform));
                            }
                        }
                        //入池
                        if (!ads.isEmpty()) {
                            AdPool.getInstance().pushAd(ads, config);
                        }
                    }
                    //回调
                    getAdListener().onAdLoad();
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, getYlhLoadSuccessPosId(FeedAdLoader.this)));
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    // YLH exposure is handled here in the load-time listener, because showLoadedAd
                    // attaches nothing for YLH.
                    Log.dp(String.format("曝光成功：%s", platform.getId()));
                    //回调
                    onAdShown();
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, getYlhExposurePosId(FeedAdLoader.this)));
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    //回调
                    int len = ads.size();
                    // This is a reference search over the listener's list. If the closed view is
                    // not found, onAdDismiss is skipped but the close report is still sent.
                    for (int i = 0; i < len; i++) {
                        if (ads.get(i).getAd() == adView) {
                            getAdListener().onAdDismiss(ads.get(i));
                            break;
                        }
                    }
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, getYlhClosePosId(FeedAdLoader.this)));
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    //回调
                    int len = ads.size();
                    // Same reference search as for close. An unknown view gives no onAdClick call,
                    // but the click report still goes out.
                    for (int i = 0; i < len; i++) {
                        if (ads.get(i).getAd() == adView) {
                            getAdListener().onAdClick(ads.get(i));
                            break;
                        }
                    }
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, getYlhClickPosId(FeedAdLoader.this)));
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    //回调
                    ErrorEnum errorEnum = ErrorEnum.ERR_RENDER;
                    // A YLH render failure is sent to notifyShowError, not to onAdLoadError,
                    // because the ads were already loaded and pooled.
                    Log.e(GsonUtils.gsonString(errorEnum.rsp(platform, adType)));
                    notifyShowError(errorEnum.rsp(platform, adType), platform, false);
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {
                    //回调
                    Log.e(GsonUtils.gsonString(
                            AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg())));
                    // A no-fill result sends the network's own error code and message on, wrapped
                    // with platform and adType.
                    getAdListener().onAdLoadError(
                            AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg()));
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, getYlhLoadFailPosId(FeedAdLoader.this)));
                }
            });
            // These options are built from autoPlayMuted at this moment and attached before
            // loadAD(adCount), which requests the whole batch in one call.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(autoPlayMuted)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(false)
                    .build();
            nativeExpressAD.setVideoOption(option);
            nativeExpressAD.loadAD(adCount);
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            //对接快手联盟
            KsScene scene = new KsScene.Builder(DecimalUtils.parseLongSafe(posId))
                    .setBackUrl(ServerUrls.schemeReturnUrl)
                    .width((int) expressWidth).height((int) expressHeight)
                    .adNum(adCount)
                    .build();
            // The position id string is parsed with parseLongSafe. Width and height go in as
            // truncated raw values with no dp conversion, unlike CSJ and YLH.
            KsManager.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // Same rules as the CSJ branch: nulls skipped, only a non-empty batch is
                    // pooled, and onAdLoad plus a success report happen even for an empty result.
                    List<SingleFeedAd> ads = new ArrayList<>();
                    if (list != null) {
                        for (KsFeedAd ad : list) {
                            if (ad != null) {
                                ads.add(new SingleFeedAd(ad, platform));
                            }
                        }
                        //入池
                        if (!ads.isEmpty()) {
                            AdPool.getInstance().pushAd(ads, config);
                        }
                    }
                    //回调
                    getAdListener().onAdLoad();
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, getKsLoadSuccessPosId(FeedAdLoader.this)));
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, message)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, message));
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, getKsLoadFailPosId(FeedAdLoader.this)));
                }
            });
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            // The listener is created before its handler exists. getAd() here returns whatever
            // setAd stored, so setAd must run before loading starts, or the stored handler would
            // be missing.
            NativeAdListenerAdapter msgListener = new NativeAdListenerAdapter() {
                public List<SingleFeedAd> ads = new ArrayList<>();
                @Override
                public void onAdLoaded(List<Campaign> list, int type) {
                    //将handler随广告一起保存
                    if (list != null) {
                        for (Campaign ad : list) {
                            if (ad != null) {
                                // Each campaign gets its own map with the handler under
                                // KEY_HANDLER, so every pooled SingleFeedAd carries the handler
                                // that loaded it.
                                Map<String, Object> map = new HashMap<>();
                                map.put(SingleFeedAd.KEY_HANDLER, getAd());
                                ads.add(new SingleFeedAd(ad, platform, map));
                            }
                        }
                        //入池
                        if (!ads.isEmpty()) {
                            AdPool.getInstance().pushAd(ads, config);
                        }
                    }
                    //回调
                    getAdListener().onAdLoad();
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, getMtgLoadSuccessPosId(FeedAdLoader.this)));
                }

                @Override
                public void onAdLoadError(String msg) {
                    //回调
                    Log.e(GsonUtils.gsonString(
                            AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), msg)));
                    // Mintegral gives only a message, so the generic ERR_LOAD_FAILD id is used as
                    // the error code.
                    getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), msg));
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, getMtgLoadFailPosId(FeedAdLoader.this)));
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {}

                @Override
                public void onAdClick(Campaign campaign) {
                    //回调
                    SingleFeedAd clickedAd = null;
                    // This is a reference match against campaigns this listener loaded, so a click
                    // on a campaign from another load is not found.
                    for (SingleFeedAd ad : ads) {
                        if (ad.getAd() == campaign) {
                            clickedAd = ad;
                            break;
                        }
                    }
                    // clickedAd stays null when the campaign is not in ads, and onAdClick is then
                    // called with null.
                    getAdListener().onAdClick(clickedAd);
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, getMtgClickPosId(FeedAdLoader.this)));
                }

                @Override
                public void onLoggingImpression(int i) {
                    // The impression count argument is ignored. Each impression callback triggers
                    // one onAdShown and one exposure report.
                    Log.dp(String.format("曝光成功：%s", platform.getId()));
                    //回调
                    onAdShown();
                    //上报
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, getMtgExposurePosId(FeedAdLoader.this)));
                }
            };
            Map<String, Object> map;
            // The base property map for posId comes from one of the two handler classes, chosen by
            // biddingType. The keys added below are then put into it.
            if (biddingType == BiddingType.BIDDING) {
                map = MBNativeHandler.getNativeProperties(null, posId);
            } else {
                map = MBBidNativeHandler.getNativeProperties(null, posId);
            }
            map.put("native_video_width", expressWidth);
            // A zero height becomes 480f. With the default constructor this gives the screen width
            // by 480, while the width is passed as a raw float.
            map.put("native_video_height", expressHeight == 0 ? 480f : expressHeight);
            map.put("videoSupport", true);
            map.put("ad_num", adCount);
            // The bidding path gives the handler to BidHelper.bidNative instead of calling load
            // itself. The normal path calls load directly.
            if (biddingType == BiddingType.BIDDING) {
                //竞价加载器
                MBBidNativeHandler nativeHandler = new MBBidNativeHandler(map, activity);
                // The handler is stored on the listener before the listener is attached and before
                // loading, so onAdLoaded can tag each campaign with it.
                msgListener.setAd(nativeHandler);
                nativeHandler.setAdListener(msgListener);
                BidHelper.bidNative(this, config, nativeHandler);
            } else {
                //普通加载器
                MBNativeHandler nativeHandler = new MBNativeHandler(map, activity);
                msgListener.setAd(nativeHandler);
                nativeHandler.setAdListener(msgListener);
                nativeHandler.load();
            }
        }
    }

    @Override
    public void showLoadedAd(BaseAd baseAd) {
        // The platform comes from the pooled ad's own config, not from the loader, so the branch
        // matches the network that loaded these ads.
        AdSource config = baseAd.getConfig();
        AdPlatformEnum platform = config.getPlatform();
        // Unchecked cast. baseAd must hold the SingleFeedAd list pushed by loadAd, and each
        // item's getAd() must be the type its platform branch casts to.
        List<SingleFeedAd> list = (List<SingleFeedAd>) baseAd.getAd();
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            //对接穿山甲
            for (SingleFeedAd item : list) {
                TTNativeExpressAd ad = (TTNativeExpressAd) item.getAd();
                // A separate listener is made for each item, and it captures that item. Clicks and
                // dislike selections therefore report the matching SingleFeedAd, not the whole
                // list.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        //回调
                        getAdListener().onAdClick(item);
                        //上报
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, getCsjClickPosId(FeedAdLoader.this)));
                    }

                    // For CSJ, onAdShow only calls onAdShown. The exposure report is sent from
                    // onRenderSuccess instead.
                    @Override
                    public void onAdShow(View view, int i) {
                        //回调
                        onAdShown();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        //回调
                        Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                        // A render failure goes to notifyShowError with the network's code and
                        // message, in the same way as the YLH branch.
                        notifyShowError(AdError.build(platform, adType, code, msg), platform, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        Log.dp(String.format("曝光成功：%s", platform.getId()));
                        //上报
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, getCsjExposurePosId(FeedAdLoader.this)));
                    }
                });
                // Dislike events are tied to the activity. onSelected passes the item and chosen
                // value, and ignores position and enforce.
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        //回调
                        getAdListener().onDislikeShow();
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        //回调
                        getAdListener().onDislikeSelected(item, value);
                    }

                    @Override
                    public void onCancel() {
                        //回调
                        getAdListener().onDislikeDismiss();
                    }
                });
            }
            // onAdReadyShow is called only after every item in the list has its listeners, and it
            // receives the full list.
            getAdListener().onAdReadyShow(list);
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            //对接优量汇
            getAdListener().onAdReadyShow(list);
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            //对接快手
            for (SingleFeedAd item : list) {
                KsFeedAd ad = (KsFeedAd) item.getAd();
                // Sound is the inverse of autoPlayMuted, so muted true gives
                // videoSoundEnable(false). dataFlowAutoStart is always true here.
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(!autoPlayMuted)
                        .dataFlowAutoStart(true)
                        .build();
                ad.setVideoPlayConfig(videoPlayConfig);
                // As with CSJ, each listener captures its own item, so clicks name the right
                // SingleFeedAd.
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        //回调
                        getAdListener().onAdClick(item);
                        //上报
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, getKsClickPosId(FeedAdLoader.this)));
                    }

                    @Override
                    public void onAdShow() {
                        Log.dp(String.format("曝光成功：%s", platform.getId()));
                        //回调
                        onAdShown();
                        //上报
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, getKsExposurePosId(FeedAdLoader.this)));
                    }

                    // A KS dislike click is passed to onDislikeShow. There is no KS path to
                    // onDislikeSelected or onDislikeDismiss.
                    @Override
                    public void onDislikeClicked() {
                        //回调
                        getAdListener().onDislikeShow();
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }
                });
            }
            getAdListener().onAdReadyShow(list);
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            // Click and exposure for these ads come from the listener bound to the handler in
            // loadAd.
            getAdListener().onAdReadyShow(list);
        }
    }

    /** csj */
    public static long getCsjLoadSuccessPosId(FeedAdLoader loader) {return loader.posId;}
    /**
     * This getter and all the ones below return the loader's inherited posId unchanged. That is
     * the long position id of this loader, not the network's string id from
     * config.getPositionId().
     */
    public static long getCsjLoadFailPosId(FeedAdLoader loader) {return loader.posId;}
    public static long getCsjExposurePosId(FeedAdLoader loader) {return loader.posId;}
    public static long getCsjClickPosId(FeedAdLoader loader) {return loader.posId;}

    /** ylh */
    public static long getYlhLoadSuccessPosId(FeedAdLoader loader) {return loader.posId;}
    /**
     * YLH also has a close getter, because only its load-time listener reports AD_CLOSE.
     */
    public static long getYlhExposurePosId(FeedAdLoader loader) {return loader.posId;}
    public static long getYlhClosePosId(FeedAdLoader loader) {return loader.posId;}
    public static long getYlhClickPosId(FeedAdLoader loader) {return loader.posId;}
    public static long getYlhLoadFailPosId(FeedAdLoader loader) {return loader.posId;}

    /** ks */
    public static long getKsLoadSuccessPosId(FeedAdLoader loader) {return loader.posId;}
    /**
     * KS getters are used by both the load callbacks and the show-time interaction listener.
     */
    public static long getKsLoadFailPosId(FeedAdLoader loader) {return loader.posId;}
    public static long getKsExposurePosId(FeedAdLoader loader) {return loader.posId;}
    public static long getKsClickPosId(FeedAdLoader loader) {return loader.posId;}

    /** mtg */
    public static long getMtgLoadSuccessPosId(FeedAdLoader loader) {return loader.posId;}
    /**
     * Mintegral getters are used only from the listener built in loadAd, which also reports click
     * and exposure.
     */
    public static long getMtgLoadFailPosId(FeedAdLoader loader) {return loader.posId;}
    public static long getMtgExposurePosId(FeedAdLoader loader) {return loader.posId;}
    public static long getMtgClickPosId(FeedAdLoader loader) {return loader.posId;}
}
