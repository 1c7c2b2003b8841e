/*
 * Loads and shows splash ads on five ad platforms, chosen per call from the platform in an
 * AdSource. loadAd builds that platform's own request. On success it pushes the platform ad object
 * into AdPool with its config and calls the listener's onAdLoad. showLoadedAd later takes a pooled
 * BaseAd and posts to adContainer, so the ad is attached on the container's thread. Most callbacks
 * both forward to the SplashAdListener and report an AdEventSign tagged with the loader's own
 * posId, and the two constructors fill different state for the same flow.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.constant.ServerUrls;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.listener2.SplashADListenerAdapter;
import com.ralbevel.ad.sdk.core.listener2.WindSplashListenerAdapter;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.BidHelper;
import com.ralbevel.ad.sdk.core.listener.SplashAdListener;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.util.DecimalUtils;
import com.ralbevel.ad.sdk.util.DensityUtils;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

/**
 * 开屏广告加载器和管理器
 * 支持的广告平台:穿山甲、优量汇、快手、Sigmob、Mintegral
 */
@Keep
public class SplashAdLoader extends AdLoader<SplashAdListener> {

    /**
     * Set only by the first constructor. When it is null, CSJ loads use containerWidth and
     * containerHeight, and showLoadedAd reports ERR_SHOW_SPLASH instead of showing.
     */
    private ViewGroup adContainer; // 广告容器
	/**
	 * Fetch timeout in milliseconds, always positive after construction. YLH and CSJ receive it
	 * unchanged, while Sigmob and Mintegral receive it converted to whole seconds.
	 */
	private int fetchDelay;
    /**
     * Pixel sizes from the second constructor, both positive there, used for the CSJ slot when no
     * container exists.
     */
    private int containerWidth;
    private int containerHeight;

    /**
     * Rejects a null container with IllegalArgumentException and replaces a non-positive
     * fetchDelay with 5000, so passing 0 gives a five-second timeout.
     */
    @Keep
    public SplashAdLoader(
		Activity context, 
		long posId, 
		ViewGroup adContainer, 
		int fetchDelay,
		SplashAdListener adListener
	) {
        super(context, posId, adListener);
		
		if (adContainer == null) {
			throw new IllegalArgumentException("容器参数不能为null");
		}
		
		if (fetchDelay <= 0) {
			fetchDelay = 5 * 1000;
		}
		
        this.adContainer = adContainer;
		this.fetchDelay = fetchDelay;
    }
	
	/**
	 * Container-less variant. Each dimension must be positive or an IllegalArgumentException is
	 * thrown, and fetchDelay gets the same 5000 ms default as the other constructor.
	 */
	@Keep
    public SplashAdLoader(
		Activity context, 
		long posId, 
		int adContainerWidth, 
		int adContainerHeight, 
		int fetchDelay, 
		SplashAdListener adListener
	) {
        super(context, posId, adListener);
		
		if (adContainerWidth <= 0) {
			throw new IllegalArgumentException("容器参数不能为null");
		}
		if (adContainerHeight <= 0) {
			throw new IllegalArgumentException("容器参数不能为null");
		}
		
		if (fetchDelay <= 0) {
			fetchDelay = 5 * 1000;
		}
		
		this.fetchDelay = fetchDelay;
		this.containerWidth = adContainerWidth;
		this.containerHeight = adContainerHeight;
    }
	
	/**
     * 加载广告
	 *
     * @param config 广告配置
     */
	@Override
    public void loadAd(final AdSource config) {
        
		// Dispatches on the platform. A platform that matches none of the branches does nothing,
		// and no listener callback fires.
		final AdPlatformEnum platform = config.getPlatform();
        // This local posId is the platform position id string and shadows the loader's numeric
        // posId, which is why the report calls name SplashAdLoader.this.posId.
        final String posId = config.getPositionId();
		final BiddingType biddingType = config.getBiddingType();
		
		if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            // With a container, loading is posted so getWidth and getHeight are read after the
            // container has been laid out. Without one, the constructor sizes are used at once.
            if (adContainer == null) {
				loadAdWithSize(config, containerWidth, containerHeight);
			} else {
				adContainer.post(new Runnable() {
					@Override
					public void run() {
						loadSafely(config);
					}
				});
			}

        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {

			// The adapter carries the SplashAD set below, so its callbacks can reach it through
			// getAd().
			SplashADListenerAdapter adListener = new SplashADListenerAdapter() {

				// Records whether onADLoaded has run, so a later onNoAD counts as a show error
				// rather than a load error.
				private boolean adLoaded = false;

				// 广告加载成功回调
				@Override
				public void onADLoaded(long expireTimestamp) {
					// 通知竞价成功
					BidHelper.notifyBiddingWin(config, getAd());

					// 广告放入缓存池
					AdPool.getInstance().pushAd(getAd(), config);
					// YLH is the only branch here that calls BidHelper.notifyBiddingWin on load,
					// and the ad is pooled before onAdLoad fires.
					getAdListener().onAdLoad();
					adLoaded = true;
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, SplashAdLoader.this.posId));
				}

				// 广告展示回调
				@Override
				public void onADPresent() {
					// 通知广告已展示
					onAdShown();
				}
				// 广告曝光回调
				@Override
				public void onADExposure() {
					// Exposure is reported here, separately from onADPresent, which only calls
					// onAdShown.
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, SplashAdLoader.this.posId));
				}

				// 广告剩余展示时间回调
				@Override
				public void onADTick(long millisUntilFinished) {}

				// 广告关闭回调
				@Override
				public void onADDismissed() {
					// 通知广告关闭
					getAdListener().onAdDismiss();
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
				}

				// 广告点击回调
				@Override
				public void onADClicked() {
					getAdListener().onAdClick();
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, SplashAdLoader.this.posId));
				}

				// 广告加载失败回调
				@Override
				public void onNoAD(AdError adError) {
					Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg())));
					// A failure before onADLoaded goes to onAdLoadError. A failure after it goes
					// to notifyShowError. AD_RETURN_FAIL is reported in both cases.
					if (!adLoaded) {
						getAdListener().onAdLoadError(
							com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg())
						);
					} else {
						notifyShowError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, adError.getErrorCode(), adError.getErrorMsg()), platform, true);
					}
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, SplashAdLoader.this.posId));
				}
			};
			
			// fetchDelay is passed in milliseconds. fetchAdOnly only fetches, and showAd is called
			// later from showAdOnPlatform with the container.
			SplashAD ad = new SplashAD(activity, posId, adListener, fetchDelay);
            // setAd must precede fetchAdOnly so onADLoaded can pool the ad and notify the bid
            // through getAd().
            adListener.setAd(ad);
            ad.fetchAdOnly();

        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
			// Orientation is 1 for portrait and 2 for anything else, the same mapping the CSJ slot
			// uses.
			int orient = 1;
			if (orientation != OrientationEnum.PORTRAIT) {
				orient = 2;
			}
			KsScene scene = new KsScene.Builder(DecimalUtils.parseLongSafe(posId))
				.setBackUrl(ServerUrls.schemeReturnUrl)
				.screenOrientation(orient)
				.build();
			
			// The KS load callback hands over the ad object directly, so it is pooled without an
			// adapter.
			KsManager.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
					@Override
					public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
						// 广告放入缓存池
						AdPool.getInstance().pushAd(ad, config);
						getAdListener().onAdLoad();
						
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, SplashAdLoader.this.posId));
					}

					@Override
					public void onRequestResult(int adNumber) {}

					@Override
					public void onError(int code, String msg) {
						Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, code, msg)));
						getAdListener().onAdLoadError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, code, msg));
						
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, SplashAdLoader.this.posId));
					}
				});

        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {

			WindSplashAdRequest request = new WindSplashAdRequest(posId, null, null);
			request.setDisableAutoHideAd(true);
			// Float division then truncation: 5000 ms gives 5, 2500 ms gives 2, and anything under
			// 1000 ms gives 0.
			request.setFetchDelay((int) (fetchDelay / 1000f)); // 毫秒转秒

			// Unlike YLH, this adapter reports exposure from the present callback, together with
			// onAdShown.
			WindSplashListenerAdapter adListener = new WindSplashListenerAdapter() {

				@Override
				public void onSplashAdSuccessLoad() {
					// 广告放入缓存池
					AdPool.getInstance().pushAd(getAd(), config);
					getAdListener().onAdLoad();

					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, SplashAdLoader.this.posId));
				}

				@Override
				public void onSplashAdFailToLoad(WindAdError error, String placementId) {
					Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, error.getErrorCode(), error.getMessage())));
					getAdListener().onAdLoadError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, error.getErrorCode(), error.getMessage()));

					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, SplashAdLoader.this.posId));
				}

				@Override
				public void onSplashAdSuccessPresent() {
					// 通知广告已展示
					onAdShown();
						
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, SplashAdLoader.this.posId));
				}

				@Override
				public void onSplashAdClicked() {
					// 通知广告被点击
					getAdListener().onAdClick();

					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, SplashAdLoader.this.posId));
				}

				@Override
				public void onSplashClosed() {
					// 通知广告已关闭
					getAdListener().onAdDismiss();

					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
				}
			};

			WindSplashAD ad = new WindSplashAD(activity, request, adListener);
			// As with YLH, setAd comes before loading so onSplashAdSuccessLoad can pool the
			// WindSplashAD through getAd().
			adListener.setAd(ad);
			// loadAdOnly fetches without displaying. showAdOnPlatform checks isReady before
			// calling showAd.
			ad.loadAdOnly();

        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
			
			// Declared final so the load listener can push this same handler into AdPool.
			final MBSplashHandler ad = new MBSplashHandler(activity, null, config.getPositionId());	
			
			// Integer division: 5000 gives 5 seconds, 1500 gives 1, and values below 1000 give 0.
			ad.setLoadTimeOut(fetchDelay / 1000); // 毫秒转秒
			
			ad.setSplashLoadListener(new MBSplashLoadListener() {
					@Override
					public void onLoadSuccessed(MBridgeIds mBridgeIds, int reqType) {
						// 广告放入缓存池
						AdPool.getInstance().pushAd(ad, config);
						getAdListener().onAdLoad();
						
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, SplashAdLoader.this.posId));
					}

					@Override
					public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg, int codeId) {
						// The platform's own codeId is dropped. The error carries ERR_LOAD_FAILD's
						// id with the platform message.
						Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), errorMsg)));
						getAdListener().onAdLoadError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, ErrorEnum.ERR_LOAD_FAILD.getId(), errorMsg));
						
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, SplashAdLoader.this.posId));
					}

					@Override
					public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean isSupported) {}
				});
							
			// Show callbacks are registered at load time, because show() is later called on this
			// same handler after it leaves the pool.
			ad.setSplashShowListener(new MBSplashShowListener() {
					@Override
					public void onShowSuccessed(MBridgeIds mBridgeIds) {		
						// 通知广告已展示
						onAdShown();
						
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, SplashAdLoader.this.posId));
					}

					@Override
					public void onShowFailed(MBridgeIds mBridgeIds, String errorMsg) {
						Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), errorMsg)));
						// A show failure raises the show error but reports no AdEventSign.
						notifyShowError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), errorMsg), platform, true);
					}

					@Override
					public void onAdTick(MBridgeIds mBridgeIds, long millisUntilFinished) {}

					@Override
					public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {}

					@Override
					public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {}

					@Override
					public void onAdClicked(MBridgeIds mBridgeIds) {
						// 通知广告被点击
						getAdListener().onAdClick();

						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, SplashAdLoader.this.posId));
					}

					@Override
					public void onDismiss(MBridgeIds mBridgeIds, int type) {
						// 通知广告已关闭
						getAdListener().onAdDismiss();

						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
					}
				});

			// Bidding placements go through BidHelper.bidSplash instead of preLoad. The show path
			// then reads a token from the config extras under the key "token".
			if (biddingType == BiddingType.BIDDING) {
				BidHelper.bidSplash(this, config, ad);
			} else {
				ad.preLoad();
			}
		}
    }
	
	/**
	 * Only called after layout, from the posted runnable in loadAd.
	 */
	private void loadSafely(AdSource config) {
		// Runs inside the posted runnable, so the measured size is read at that point. An
		// unmeasured view would report 0.
		int w = adContainer.getWidth();
		int h = adContainer.getHeight();
		loadAdWithSize(config, w, h);
	}

    private void loadAdWithSize(final AdSource config, int width, int height) {
		AdPlatformEnum platform = config.getPlatform();
        String posId = config.getPositionId();

        // Portrait maps to 1, anything else to 2. The image size is given in pixels, and the
        // express size is converted to dp by DensityUtils.px2dp.
        AdSlot adSlot = new AdSlot.Builder()
			.setCodeId(posId)
			.setOrientation(orientation == OrientationEnum.PORTRAIT ? 1 : 2)
			.setImageAcceptedSize(width, height)
			.setExpressViewAcceptedSize(DensityUtils.px2dp(activity, width), DensityUtils.px2dp(activity, height)) // 单位dp
			.setAdLoadType(TTAdLoadType.PRELOAD)
			.build();

		// fetchDelay is the trailing timeout argument in milliseconds. onTimeout reports ERR_NO_AD
		// rather than a platform code.
		CsjManager.createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
				@Override
				public void onSplashAdLoad(TTSplashAd ad) {// 开屏广告加载成功后回调
					// 广告放入缓存池
					AdPool.getInstance().pushAd(ad, config);
					getAdListener().onAdLoad();
					
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_SUCCESS, SplashAdLoader.this.posId));
				}

				@Override
				public void onTimeout() {
					Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NO_AD.rsp(platform, adType)));
					getAdListener().onAdLoadError(ErrorEnum.ERR_NO_AD.rsp(platform, adType));
					
					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, SplashAdLoader.this.posId));
				}

				@Override
				public void onError(int code, String msg) { // 加载失败回调
					Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, code, msg)));
					getAdListener().onAdLoadError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, code, msg));

					AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, SplashAdLoader.this.posId));
				}
			}, fetchDelay);
    }
	
	@Override
	public void showLoadedAd(BaseAd baseAd) {
		// Platform and bidding type come from the pooled ad's own config, not from any earlier
		// loadAd call.
		AdSource config = baseAd.getConfig();
		AdPlatformEnum platform = config.getPlatform();
		BiddingType biddingType = config.getBiddingType();
		
		if (adContainer == null) {
			// Loaders built from width and height alone land here. This error passes false as the
			// last argument, unlike the platform-side show errors, which pass true.
			notifyShowError(ErrorEnum.ERR_SHOW_SPLASH.rsp(platform, adType), platform, false);
			return;
		} 

		// View.post runs showAdOnPlatform on the main thread, where addView and the platform show
		// calls are made.
		adContainer.post(new Runnable() {
				@Override
				public void run() {
					showAdOnPlatform(platform, baseAd, config, biddingType);
				}
			});
	}
	
	// 在主线程
	private void showAdOnPlatform(
		AdPlatformEnum platform, 
		BaseAd baseAd, 
		AdSource config,
		BiddingType biddingType)
	{
		// Each branch casts baseAd.getAd() to the type pooled by the matching load branch. A
		// different object type would throw ClassCastException.
		if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            TTSplashAd adThird = (TTSplashAd) baseAd.getAd();
			// If the activity is finishing, the CSJ view is neither added nor given a listener, so
			// no show callback reaches the listener.
			if (!activity.isFinishing()) {
				adContainer.addView(adThird.getSplashView());
				adThird.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
						@Override
						public void onAdShow(View view, int type) {
							// 通知广告已展示
							onAdShown();
							AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, SplashAdLoader.this.posId));
						}

						@Override
						public void onAdClicked(View view, int type) {
							getAdListener().onAdClick();
							AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, SplashAdLoader.this.posId));
						}

						@Override
						public void onAdSkip() {
							// Skip and natural time-out both end as onAdDismiss with AD_CLOSE.
							getAdListener().onAdDismiss();
							AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
						}

						@Override
						public void onAdTimeOver() {
							getAdListener().onAdDismiss();
							AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
						}
					});
			}

        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            // The load-time SplashADListenerAdapter receives the show callbacks once showAd
            // attaches the ad to the container.
            SplashAD adThird = (SplashAD) baseAd.getAd();
            adThird.showAd(adContainer);

        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
			KsSplashScreenAd adThird = (KsSplashScreenAd) baseAd.getAd();

			// The KS view and its listener are created before the finishing check, but the view is
			// added, filling the container with MATCH_PARENT, only while the activity is alive.
			View splashView = adThird.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
					@Override
					public void onAdShowStart() {
						// 通知广告已展示
						onAdShown();
						
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_EXPOSURE, SplashAdLoader.this.posId));
					}
					
					@Override 
					public void onAdShowEnd() {
						// onAdShowEnd and onSkippedAd both count as a dismissal.
						getAdListener().onAdDismiss();
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
					}
					
					@Override
					public void onAdShowError(int code, String msg) {
						Log.e(GsonUtils.gsonString(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, code, msg)));
						notifyShowError(com.ralbevel.ad.sdk.core.rsp.AdError.build(platform, adType, code, msg), platform, true);
					}
					
					@Override
					public void onSkippedAd() {
						getAdListener().onAdDismiss();
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLOSE, SplashAdLoader.this.posId));
					}
					
					@Override
					public void onDownloadTipsDialogShow() {}
					
					@Override
					public void onDownloadTipsDialogDismiss() {}
					
					@Override
					public void onDownloadTipsDialogCancel() {}

					@Override
					public void onAdClicked() {
						getAdListener().onAdClick();
						AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_CLICK, SplashAdLoader.this.posId));
					}
				});

			if (!activity.isFinishing()) {
				splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				adContainer.addView(splashView);
			}
	 
		} else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {

			WindSplashAD adThird = (WindSplashAD) baseAd.getAd();
			// An ad that is not ready at show time becomes ERR_NOT_READY instead of a show
			// attempt.
			if (adThird.isReady()) {
				adThird.showAd(adContainer);
			} else {
				Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NOT_READY.rsp(platform, adType)));
				notifyShowError(ErrorEnum.ERR_NOT_READY.rsp(platform, adType), platform, true);
			}

		} else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
			
			MBSplashHandler adThird = (MBSplashHandler) baseAd.getAd();
			
			// Bidding ads are checked and shown with the token from the config extras. Non-bidding
			// ads use the token-free isReady and show.
			if (biddingType == BiddingType.BIDDING) {
				String token = (String) config.getExtra().get("token");
				if (adThird.isReady(token)) {
					adThird.show(adContainer, token);
				} else {
					Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NOT_READY.rsp(platform, adType)));
					notifyShowError(ErrorEnum.ERR_NOT_READY.rsp(platform, adType), platform, true);
				}
			} else {
				if (adThird.isReady()) {
					adThird.show(adContainer);
				} else {
					Log.e(GsonUtils.gsonString(ErrorEnum.ERR_NOT_READY.rsp(platform, adType)));
					notifyShowError(ErrorEnum.ERR_NOT_READY.rsp(platform, adType), platform, true);
				}
			}
		}
    }
}
