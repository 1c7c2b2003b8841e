/*
 * Abstract Sigmob WindSplashADListener that carries its WindSplashAD, stored by setAd and returned
 * by getAd; subclasses implement the listener callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;

/**
 * Sigmob开屏广告回调适配器
 */
public abstract class WindSplashListenerAdapter implements WindSplashADListener {

    private WindSplashAD ad;

    public void setAd(WindSplashAD ad) {
        this.ad = ad;
    }

    public WindSplashAD getAd() {
        return ad;
    }
}
