/*
 * Holds one feed ad from a platform SDK with its platform tag and an extra map, and turns it into
 * something an app can show. getAdView casts the ad to that platform's type to get a view. render
 * either lets the ad render itself or, for Mintegral, registers the item view through a handler
 * kept in the extra map. Mintegral ads also cache a reused media view in that same map, so the
 * extra map is the state that links getAdView and render.
 */
package com.ralbevel.ad.sdk.core.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;

/**
 * 各个聚合平台加载返回的信息封装
 */
public class SingleFeedAd {

    /**
     * Extra-map key under which callers store the Mintegral native handler that render reads; the
     * value may be a bidding or non-bidding handler.
     */
    public static final String KEY_HANDLER = "KEY_HANDLER";
    /**
     * Extra-map key for the cached MBMediaView; it is private, so only getMBFeedView writes it.
     */
    private static final String KEY_FEED_VIEW = "KEY_FEED_VIEW";
    private Object ad;
    private AdPlatformEnum platform;
    private Map<String, Object> extra;

    public SingleFeedAd(Object ad, AdPlatformEnum platform) {
        this.ad = ad;
        this.platform = platform;
    }

    public SingleFeedAd(Object ad, AdPlatformEnum platform, Map<String, Object> extra) {
        this.ad = ad;
        this.platform = platform;
        this.extra = extra;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public AdPlatformEnum getPlatform() {
        return platform;
    }

    public void setPlatform(AdPlatformEnum platform) {
        this.platform = platform;
    }

    /**
     * Creates the map lazily, so callers always get a non-null map to put values into, even after
     * the two-argument constructor.
     */
    public Map<String, Object> getExtra() {
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /**
     * The ad must be of the platform's own type or the cast throws ClassCastException. It returns
     * null when ad is null, for PLATFORM_SIGMOB and for any unmatched platform. For PLATFORM_YLH
     * the ad object is itself the view.
     */
    public View getAdView(Context context) {
        View view = null;
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            view = ad != null ? ((TTNativeExpressAd) ad).getExpressAdView() : null;
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            view = (NativeExpressADView) ad;
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {
            view = ad != null ? ((KsFeedAd) ad).getFeedView(context) : null;
        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {

        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            view = ad != null ? getMBFeedView(context) : null;
        }
        return view;
    }

    private MBMediaView getMBFeedView(Context context) {
        // Reuses the view cached in extra, so repeated calls for this ad don't build new views.
        // Calling getExtra() here also makes extra non-null for the put below.
        MBMediaView feedView = (MBMediaView) getExtra().get(KEY_FEED_VIEW);
        if (feedView == null) {
            feedView = new MBMediaView(context);
            feedView.setProgressVisibility(true);
            feedView.setSoundIndicatorVisibility(true);
            feedView.setVideoSoundOnOff(true);
            feedView.setFullScreenViewBackgroundColor(0xffcd5c5c);
            feedView.setFollowActivityOrientation(false);
            extra.put(KEY_FEED_VIEW, feedView);
        }
        // Runs for cached and new views alike, so the returned view always shows the current ad.
        feedView.setNativeAd((Campaign) ad);
        return feedView;
    }

    /**
     * CSJ and YLH ads render themselves. For Mintegral, itemView is registered with the Campaign
     * through the handler under KEY_HANDLER; with no handler, or one of another type, nothing
     * happens.
     */
    public void render(ViewGroup itemView) {
        if (platform == AdPlatformEnum.PLATFORM_CSJ) {
            TTNativeExpressAd ad = (TTNativeExpressAd) getAd();
            if (ad != null) ad.render();
        } else if (platform == AdPlatformEnum.PLATFORM_YLH) {
            NativeExpressADView ad = (NativeExpressADView) getAd();
            if (ad != null) ad.render();
        } else if (platform == AdPlatformEnum.PLATFORM_KS) {

        } else if (platform == AdPlatformEnum.PLATFORM_SIGMOB) {

        } else if (platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
            if (ad != null) {
                Object handler = getExtra().get(SingleFeedAd.KEY_HANDLER);
                if (handler instanceof MBBidNativeHandler) {
                    if (handler != null) {
                        ((MBBidNativeHandler) handler).registerView(itemView, (Campaign) ad);
                    }
                } else if (handler instanceof MBNativeHandler) {
                    if (handler != null) {
                        ((MBNativeHandler) handler).registerView(itemView, (Campaign) ad);
                    }
                }
            }
        }
    }

}
