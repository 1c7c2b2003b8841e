/*
 * Abstract Mintegral reward-video listener that also holds an untyped ad reference through setAd
 * and getAd; subclasses supply the callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.mbridge.msdk.out.RewardVideoListener;

/**
 * Mbridge激励视频广告回调适配器
 */
public abstract class RewardVideoListenerAdapter implements RewardVideoListener {

    private Object ad;

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }
}
