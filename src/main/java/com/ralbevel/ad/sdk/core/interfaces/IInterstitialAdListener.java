/*
 * Adds to the base listener the interstitial dislike callbacks and a callback for playback
 * finishing in full.
 */
package com.ralbevel.ad.sdk.core.interfaces;

public interface IInterstitialAdListener extends IAdListener {


    /**
     * 广告点击dislike
     */
    void onDislikeSelected(String reason);

    /**
     * dislike关闭
     */
    void onDislikeDismiss();

    /**
     * dislike展示
     */
    void onDislikeShow();

    /**
     * 广告完整播放完成
     */
    void onAdComplete();

}
