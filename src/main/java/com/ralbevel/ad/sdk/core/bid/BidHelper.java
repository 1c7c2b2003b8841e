/*
 * Runs a Mintegral bid request for each ad format and, on success, loads the ad with the returned
 * token; it also sends win notices for IBidding ads. Every bid method follows the same path: build
 * a BidManager for the position id, attach a listener, then call bid(). On failure the listener
 * logs the error, passes it to the loader's ad listener and reports AD_RETURN_FAIL. On success it
 * sends a win notice, writes token and price into the AdSource's extra map, then starts the
 * token-based load on the given handler.
 */
package com.ralbevel.ad.sdk.core.bid;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.core.loader.AdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdSize;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.enums.BiddingType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.util.DensityUtils;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.ralbevel.ad.sdk.util.RandomUtils;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

/**
 * Mintegral竞价请求及优量汇赢单通知
 */
public class BidHelper {

    /**
     * 竞价：激励视频
     */
    public static void bidRewardVideo(final AdLoader loader, final AdSource config, final MBBidRewardVideoHandler ad) {
        // Reward-video bids use a request built from the position id alone, with the first
        // constructor argument left null.
        final AdPlatformEnum platform = config.getPlatform();
        final AdType adType = config.getAdType();
        String posId = config.getPositionId();
        BidManager manager = new BidManager(null, posId);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                // Failure ends this source's attempt: the loader's listener gets an ERR_BID_FAILD
                // error carrying the SDK message, and the event report is tagged with loader.posId
                // rather than the source's position id.
                Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg)));
                loader.getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg));
                AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, loader.posId));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                // The win notice goes out before the load starts, whatever the load then does.
                bidResponse.sendWinNotice(loader.activity);
                Log.dp(String.format("竞价回包[%s][%s]：[%s]", adType.getId(), platform.getId(), bidResponse.getPrice() + bidResponse.getCur()));
                String token = bidResponse.getBidToken();
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                // Price is the price text joined to the currency, e.g. "1.20" and "USD" give
                // "1.20USD". setExtra replaces any earlier extra map on the shared AdSource, which
                // BaseAd.toString later prints.
                map.put("price", bidResponse.getPrice() + bidResponse.getCur());
                config.setExtra(map);
                // The load must wait for bid success because it needs the token; if onSuccessed
                // never runs, no load starts.
                ad.loadFromBid(token);
            }
        });
        // The listener is set first so the callbacks above are in place before the request goes
        // out.
        manager.bid();
    }

    /**
     * 竞价：横幅广告
     */
    public static void bidBanner(final AdLoader loader, final AdSource config, MBBannerView ad, AdSize adSize) {
        final AdPlatformEnum platform = config.getPlatform();
        final AdType adType = config.getAdType();
        String posId = config.getPositionId();
        // Banner bids carry pixel sizes: AdSize width and height in dp are converted with
        // loader.activity's density, e.g. 320 dp at density 2.0 gives 640 px.
        BannerBidRequestParams bannerBidRequestParams = new BannerBidRequestParams(null, posId, DensityUtils.dp2px(loader.activity, adSize.getWidth()), DensityUtils.dp2px(loader.activity, adSize.getHeight()));
        BidManager manager = new BidManager(bannerBidRequestParams);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg)));
                loader.getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg));
                AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, loader.posId));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                // Same success path as bidRewardVideo, with MBBannerView.loadFromBid as the token
                // load.
                bidResponse.sendWinNotice(loader.activity);
                Log.dp(String.format("竞价回包[%s][%s]：[%s]", adType.getId(), platform.getId(), bidResponse.getPrice() + bidResponse.getCur()));
                String token = bidResponse.getBidToken();
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("price", bidResponse.getPrice() + bidResponse.getCur());
                config.setExtra(map);
                ad.loadFromBid(token);
            }
        });
        manager.bid();
    }

    /**
     * 竞价：原生广告
     */
    public static void bidNative(final AdLoader loader, final AdSource config, MBBidNativeHandler ad) {
        final AdPlatformEnum platform = config.getPlatform();
        final AdType adType = config.getAdType();
        String posId = config.getPositionId();
        // Native bids use the same position-id-only request as reward video.
        BidManager manager = new BidManager(null, posId);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg)));
                loader.getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg));
                AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, loader.posId));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                bidResponse.sendWinNotice(loader.activity);
                Log.dp(String.format("竞价回包[%s][%s]：[%s]", adType.getId(), platform.getId(), bidResponse.getPrice() + bidResponse.getCur()));
                String token = bidResponse.getBidToken();
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("price", bidResponse.getPrice() + bidResponse.getCur());
                config.setExtra(map);
                // Native handlers load by token through bidLoad instead of loadFromBid.
                ad.bidLoad(token);
            }
        });
        manager.bid();
    }

    /**
     * 竞价：插屏广告
     */
    public static void bidInterstitial(final AdLoader loader, final AdSource config, MBBidNewInterstitialHandler ad) {
        final AdPlatformEnum platform = config.getPlatform();
        final AdType adType = config.getAdType();
        String posId = config.getPositionId();
        BidManager manager = new BidManager(null, posId);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg)));
                loader.getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg));
                AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, loader.posId));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                bidResponse.sendWinNotice(loader.activity);
                Log.dp(String.format("竞价回包[%s][%s]：[%s]", adType.getId(), platform.getId(), bidResponse.getPrice() + bidResponse.getCur()));
                String token = bidResponse.getBidToken();
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("price", bidResponse.getPrice() + bidResponse.getCur());
                config.setExtra(map);
                // Same flow as reward video; the new-interstitial handler loads through
                // loadFromBid.
                ad.loadFromBid(token);
            }
        });
        manager.bid();
    }

    /**
     * 竞价：开屏广告
     */
    public static void bidSplash(final AdLoader loader, final AdSource config, MBSplashHandler ad) {
        final AdPlatformEnum platform = config.getPlatform();
        final AdType adType = config.getAdType();
        String posId = config.getPositionId();
        int orientation;
        // Orientation is sent as 1 for LANDSCAPE and as 2 for any other value, null included.
        if (loader.getOrientation() == OrientationEnum.LANDSCAPE) {
            orientation = 1;
        } else {
            orientation = 2;
        }
        // Apart from position id and orientation, the request takes fixed values, true and two
        // zeros, whatever the loader's settings.
        SplashBidRequestParams splashBidRequestParams = new SplashBidRequestParams(null, posId, true, orientation, 0, 0);
        BidManager manager = new BidManager(splashBidRequestParams);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                Log.e(GsonUtils.gsonString(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg)));
                loader.getAdListener().onAdLoadError(AdError.build(platform, adType, ErrorEnum.ERR_BID_FAILD.getId(), msg));
                AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL, loader.posId));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                bidResponse.sendWinNotice(loader.activity);
                Log.dp(String.format("竞价回包[%s][%s]：[%s]", adType.getId(), platform.getId(), bidResponse.getPrice() + bidResponse.getCur()));
                String token = bidResponse.getBidToken();
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("price", bidResponse.getPrice() + bidResponse.getCur());
                config.setExtra(map);
                // Splash loads through preLoadByToken rather than loadFromBid.
                ad.preLoadByToken(token);
            }
        });
        manager.bid();
    }


    /**
     * 广告竞价成功，发送赢单通知
     *
     * @param config 封装的广告信息源
     * @param ad     各个平台的对象，包含了竞价的能力
     */
    public static void notifyBiddingWin(AdSource config, IBidding ad) {
        // Nothing is sent unless ad is non-null and the source is marked BIDDING, so non-bidding
        // sources never send a win notice.
        BiddingType biddingType = config.getBiddingType();//是否竞价
        AdPlatformEnum platform = config.getPlatform();//广告平台
        AdType adType = config.getAdType();//广告类型
        if (ad != null && biddingType == BiddingType.BIDDING) {//开启竞价
            // ECPM details can only be read from LiteAbstractAD; any other IBidding type logs "未知"
            // (unknown).
            String ecpm = "未知";
            if (ad instanceof LiteAbstractAD) {
                ecpm = "ECPM:" + ((LiteAbstractAD) ad).getECPM() + "  ECPMLevel:" + ((LiteAbstractAD) ad).getECPMLevel();
            }
            Log.dp(String.format("竞价回包[%s][%s]：[%s]", adType.getId(), platform.getId(), ecpm));
            // The value sent with the win notice comes from RandomUtils.randomNumber(20, 70), not
            // from the ad's ECPM.
            ad.sendWinNotification(RandomUtils.randomNumber(20, 70));//发送赢单通知
        }
    }
}
