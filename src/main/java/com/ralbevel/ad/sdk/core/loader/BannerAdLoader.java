/*
 * Loads and shows banner ads from three ad networks inside a LinearLayout supplied by the caller.
 * For CSJ, loadAd fetches an express ad and pushes it into the shared AdPool. For YLH and
 * Mintegral, loadAd pushes only the config, and the network request runs later, when showLoadedAd
 * builds the banner view. showLoadedAd first destroys any earlier banner. It then wires the
 * network callbacks to BannerAdListener events and AdEventReporter events, clears the container
 * and adds the new view. The slide interval and close-button settings are read during load or
 * show, so they must be set before those calls.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.constant.SdkDefaults;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.BidHelper;
import com.ralbevel.ad.sdk.core.listener.BannerAdListener;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdSize;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.util.DeviceUtil;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.List;

@Keep
public class BannerAdLoader extends AdLoader<BannerAdListener> {

    /**
     * Receives every banner view. It is cleared by closeAd before each new view is added, so it
     * holds at most one banner at a time.
     */
    private ViewGroup adContainer;
    /**
     * Width in pixels used for the YLH and Mintegral layout params. It is always positive after
     * construction.
     */
    private int containerWidth;
    private AdSize adSize;
    /**
     * Refresh interval in milliseconds. It stays 0 unless setSlideIntervalTime is called.
     */
    private int slideIntervalTime;
    private boolean allowShowCloseBtn;
    /**
     * Handles to the most recently shown ad of each network, kept so that destroyAd can release
     * them.
     */
    private TTNativeExpressAd csjExpressAd;
    private UnifiedBannerView ylhBannerView;
    private MBBannerView mintegralBannerView;

    @Keep
    public BannerAdLoader(Activity activity, long posId, ViewGroup adContainer, BannerAdListener adListener) {
        // Uses the screen width and a null AdSize, so the size comes from AdSize.process with the
        // config's measure sign alone.
        this(activity, posId, adContainer, DeviceUtil.getScreenWidth(activity), null, adListener);
    }

    @Keep
    public BannerAdLoader(Activity activity, long posId, ViewGroup adContainer, int containerWidth,
                          AdSize adSize, BannerAdListener adListener) {
        super(activity, posId, adListener);
        if (adContainer == null) {
            throw new IllegalArgumentException("容器参数不能为null");
        }
        // The type check is needed because every view is added with LinearLayout.LayoutParams.
        if (!(adContainer instanceof LinearLayout)) {
            throw new IllegalArgumentException("容器必须是LinearLayout类型");
        }
        // A zero or negative width falls back to the screen width.
        if (containerWidth <= 0) {
            containerWidth = DeviceUtil.getScreenWidth(activity);
        }
        // The orientation field is inherited from AdLoader. In landscape, a 2400-pixel screen
        // width is capped at SdkDefaults.screenWidthBase.
        if (orientation == OrientationEnum.LANDSCAPE) {
            // 横屏下广告容器宽度不能超过1080
            containerWidth = (int) Math.min(containerWidth, SdkDefaults.screenWidthBase);
        }
        this.adContainer = adContainer;
        this.containerWidth = containerWidth;
        this.adSize = adSize;
    }

    @Override
    public void loadAd(AdSource config) {
        AdPlatformEnum platform = config.getPlatform();
        String posId = config.getPositionId();
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            // The express view size is taken from the config's measure sign, so each ad source can
            // request its own dimensions.
            AdSize size = AdSize.process(adSize, config.getMeasureSign());
            AdSlot adSlot = new AdSlot.Builder().setCodeId(posId).setAdCount(1)
                    .setExpressViewAcceptedSize(size.getWidth(), size.getHeight())
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            CsjManager.createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A load error is logged, sent to the listener and reported as AD_RETURN_FAIL.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, message)));
                    getAdListener().onAdLoadError(AdError.build(platform, adType, code, message));
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, BannerAdLoader.this.posId));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    try {
                        // An empty list makes get(0) throw, which lands in the catch below. That
                        // path reports ERR_NO_AD to the listener but sends no AD_RETURN_FAIL
                        // event.
                        TTNativeExpressAd ad = list.get(0);
                        // The interval is applied at load time, so setSlideIntervalTime must be
                        // called before loadAd to affect CSJ ads.
                        ad.setSlideIntervalTime(slideIntervalTime);
                        // The loaded ad is stored in the pool together with its config, so that a
                        // later showLoadedAd receives both through BaseAd.
                        AdPool.getInstance().pushAd(ad, config);
                        getAdListener().onAdLoad();
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, BannerAdLoader.this.posId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NO_AD.rsp(platform, adType)));
                        getAdListener().onAdLoadError(ErrorEnum.ERR_NO_AD.rsp(platform, adType));
                    }
                }
            });
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            // No request is made here. The pushed object carries no ad data, and the YLH banner
            // view is created and loaded in showLoadedAd.
            AdPool.getInstance().pushAd(new Object(), config);
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            AdPool.getInstance().pushAd(new Object(), config);
        }
    }

    @Override
    public void showLoadedAd(BaseAd ad) {
        // Releases the views of any earlier banner before the new one is set up.
        destroyAd();
        final AdSource config = ad.getConfig();
        final AdPlatformEnum platform = config.getPlatform();
        final String posId = config.getPositionId();
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            csjExpressAd = (TTNativeExpressAd) ad.getAd();
            csjExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, BannerAdLoader.this.posId));

                }

                @Override
                public void onAdShow(View view, int i) {
                    // Shown is signalled here, while the AD_EXPOSURE event is reported from
                    // onRenderSuccess instead.
                    onAdShown();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, code, msg)));
                    notifyShowError(AdError.build(platform, adType, code, msg), platform, true);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // The rendered view is added only while the activity is still alive, but
                    // AD_EXPOSURE is reported either way.
                    if (!activity.isFinishing()) {
                        // Clears any previous banner so the container ends up holding this single
                        // view.
                        closeAd();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adContainer.addView(view, layoutParams);
                    }
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, BannerAdLoader.this.posId));
                }
            });
            csjExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    getAdListener().onDislikeDismiss();
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Once the user picks a dislike reason, the banner is removed before the
                    // listener is told.
                    closeAd();
                    getAdListener().onDislikeSelected(value);
                }

                @Override
                public void onShow() {
                    getAdListener().onDislikeShow();
                }
            });
            // Render results arrive in onRenderSuccess or onRenderFail above, so both listeners
            // must be set before this call.
            csjExpressAd.render();
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            UnifiedBannerADListener listener = new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {
                    // Receiving the ad counts as a bidding win. It also triggers load and shown
                    // notifications together, because YLH loads only at show time.
                    BidHelper.notifyBiddingWin(config, ylhBannerView);
                    getAdListener().onAdLoad();
                    onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, BannerAdLoader.this.posId));
                }

                @Override
                public void onADExposure() {
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, BannerAdLoader.this.posId));
                }

                @Override
                public void onADClosed() {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, BannerAdLoader.this.posId));
                }

                @Override
                public void onADClicked() {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, BannerAdLoader.this.posId));
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg())));
                    notifyShowError(AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg()), platform, true);
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, BannerAdLoader.this.posId));
                }
            };
            ylhBannerView = new UnifiedBannerView(activity, posId, listener);
            // Converts milliseconds to whole seconds. For example, 30000 becomes 30, and any value
            // below 1000 becomes 0.
            ylhBannerView.setRefresh(slideIntervalTime / 1000);
            closeAd();
            // Height is the width divided by SdkDefaults.aspectRatio, rounded up. If the ratio
            // were 6.4, a width of 1080 would give ceil(168.75) = 169.
            adContainer.addView(ylhBannerView, new LinearLayout.LayoutParams(containerWidth, (int) Math.ceil(containerWidth / SdkDefaults.aspectRatio)));
            // The view is attached to the container before loadAD, so the callbacks above fire for
            // a view that is already in the layout.
            ylhBannerView.loadAD();
        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            BiddingType biddingType = config.getBiddingType();
            AdSize size = AdSize.process(adSize, config.getMeasureSign());
            com.mbridge.msdk.out.BannerAdListener listener = new com.mbridge.msdk.out.BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    // For Mintegral, load success is signalled here, while shown waits for
                    // onLogImpression.
                    getAdListener().onAdLoad();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, BannerAdLoader.this.posId));
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                    // Load failures carry no network code, so the SDK's own ERR_LOAD_FAILD id is
                    // used with the network's message.
                    Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), msg)));
                    notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), msg), platform, true);
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, BannerAdLoader.this.posId));
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    onAdShown();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, BannerAdLoader.this.posId));
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    getAdListener().onAdClick();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, BannerAdLoader.this.posId));
                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {
                    getAdListener().onAdDismiss();
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, BannerAdLoader.this.posId));
                }
            };
            mintegralBannerView = new MBBannerView(activity);
            mintegralBannerView.init(new BannerSize(5, size.getWidth(), size.getHeight()), null, posId);
            // The close-button flag and refresh time are read here, so their setters must run
            // before showLoadedAd.
            mintegralBannerView.setAllowShowCloseBtn(allowShowCloseBtn);
            mintegralBannerView.setRefreshTime(slideIntervalTime / 1000);
            mintegralBannerView.setBannerAdListener(listener);
            closeAd();
            // Height comes from AdSize.getRealHeight for the container width, so the slot keeps
            // the requested size's proportions.
            adContainer.addView(mintegralBannerView, new LinearLayout.LayoutParams(containerWidth, size.getRealHeight(containerWidth)));
            // Bidding configs hand the view to BidHelper.bidBanner rather than calling load
            // directly.
            if (biddingType == BiddingType.BIDDING) {
                BidHelper.bidBanner(this, config, mintegralBannerView, size);
            } else {
                mintegralBannerView.load();
            }
        }
    }

    /**
     * 设置轮播间隔时间
     *
     * @param interval 单位毫秒
     */
    @Keep
    public void setSlideIntervalTime(int interval) {
        // Stored only. It takes effect on the next loadAd for CSJ, or on the next showLoadedAd for
        // YLH and Mintegral, where it is divided by 1000.
        this.slideIntervalTime = interval;
    }

    /**
     * 设置是否允许展示关闭按钮
     */
    @Keep
    public void setAllowShowCloseBtn(boolean allowShowCloseBtn) {
        this.allowShowCloseBtn = allowShowCloseBtn;
    }

    @Keep
    public void closeAd() {
        // Removes every view from the container but does not release the underlying ad objects.
        // Use destroyAd for that.
        adContainer.removeAllViews();
    }

    @Keep
    public void destroyAd() {
        // Each network's handle is released when it is set. The fields keep their references
        // afterwards, so a repeated call releases the same objects again.
        if (csjExpressAd != null) {
            csjExpressAd.destroy();
        }
        if (ylhBannerView != null) {
            ylhBannerView.destroy();
        }
        if (mintegralBannerView != null) {
            mintegralBannerView.release();
        }
    }
}
