/*
 * Abstract UnifiedInterstitialADListener that carries its UnifiedInterstitialAD, stored by setAd
 * and returned by getAd, so callback code can reach the ad; subclasses implement the callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/**
 * 广点通插屏广告回调适配器
 */
public abstract class UnifiedInterstitialADListenerAdapter implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD ad;

    public void setAd(UnifiedInterstitialAD ad) {
        this.ad = ad;
    }

    public UnifiedInterstitialAD getAd() {
        return ad;
    }
}
