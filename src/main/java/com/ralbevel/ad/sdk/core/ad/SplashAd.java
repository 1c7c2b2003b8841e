/*
 * Splash kind of BaseAd that only passes the ad object and its source up.
 */
package com.ralbevel.ad.sdk.core.ad;

import com.ralbevel.ad.sdk.config2.AdSource;

public class SplashAd extends BaseAd {


    public SplashAd(Object ad, AdSource config) {
        super(ad, config);
    }


}
