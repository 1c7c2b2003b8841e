/*
 * Abstract SplashADListener that carries its SplashAD, stored by setAd and returned by getAd;
 * subclasses implement the callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * 广点通开屏广告回调适配器
 */
public abstract class SplashADListenerAdapter implements SplashADListener {
    private SplashAD ad;

    public void setAd(SplashAD ad) {
        this.ad = ad;
    }

    public SplashAD getAd() {
        return ad;
    }
}
