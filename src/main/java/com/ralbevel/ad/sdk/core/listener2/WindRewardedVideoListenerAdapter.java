/*
 * Abstract Sigmob WindRewardedVideoAdListener that carries its WindRewardedVideoAd, stored by
 * setAd and returned by getAd; subclasses implement the listener callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

/**
 * Sigmob激励视频广告回调适配器
 */
public abstract class WindRewardedVideoListenerAdapter implements WindRewardedVideoAdListener {

    private WindRewardedVideoAd ad;

    public void setAd(WindRewardedVideoAd ad) {
        this.ad = ad;
    }

    public WindRewardedVideoAd getAd() {
        return ad;
    }
}
