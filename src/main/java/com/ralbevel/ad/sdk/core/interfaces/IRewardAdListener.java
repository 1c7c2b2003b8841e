package com.ralbevel.ad.sdk.core.interfaces;

/**
 * 激励视频广告还有完成回调，同时还有激励成功回调
 */
public interface IRewardAdListener extends IAdListener {

    /**
     * 广告完整播放完成
     */
    void onAdComplete();

    /**
     * 广告激励成功
     */
    void onReward();

}
