/*
 * Abstract Sigmob WindInterstitialAdListener that carries its WindInterstitialAd, stored by setAd
 * and returned by getAd; subclasses implement the listener callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;

/**
 * Sigmob插屏广告回调适配器
 */
public abstract class WindInterstitialListenerAdapter implements WindInterstitialAdListener {

    private WindInterstitialAd ad;

    public void setAd(WindInterstitialAd ad) {
        this.ad = ad;
    }

    public WindInterstitialAd getAd() {
        return ad;
    }
}
