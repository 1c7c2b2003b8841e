/*
 * Abstract RewardVideoADListener that carries its RewardVideoAD, stored by setAd and returned by
 * getAd; subclasses implement the listener callbacks.
 */
package com.ralbevel.ad.sdk.core.listener2;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

public abstract class RewardVideoADListenerAdapter implements RewardVideoADListener {
    private RewardVideoAD ad;

    public void setAd(RewardVideoAD ad) {
        this.ad = ad;
    }

    public RewardVideoAD getAd() {
        return ad;
    }
}
