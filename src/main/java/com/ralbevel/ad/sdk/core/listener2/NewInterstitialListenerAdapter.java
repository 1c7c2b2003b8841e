/*
 * Abstract Mintegral new-interstitial listener that also holds an untyped ad reference through
 * setAd and getAd; subclasses supply the callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;

/**
 * Mbridge插屏广告回调适配器
 */
public abstract class NewInterstitialListenerAdapter implements NewInterstitialListener {

    private Object ad;

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }
}
