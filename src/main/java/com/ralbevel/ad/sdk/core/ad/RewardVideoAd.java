/*
 * Reward-video kind of BaseAd that only passes the ad object and its source up.
 */
package com.ralbevel.ad.sdk.core.ad;

import com.ralbevel.ad.sdk.config2.AdSource;

public class RewardVideoAd extends BaseAd {

    public RewardVideoAd(Object ad, AdSource config) {
        super(ad, config);
    }

}
