/*
 * Banner-ad kind of BaseAd that only passes the ad object and its source up.
 */
package com.ralbevel.ad.sdk.core.ad;

import com.ralbevel.ad.sdk.config2.AdSource;

public class BannerAd extends BaseAd {

    public BannerAd(Object ad, AdSource config) {
        super(ad, config);
    }
}
