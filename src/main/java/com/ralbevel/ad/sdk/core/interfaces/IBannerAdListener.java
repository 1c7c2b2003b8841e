/*
 * Adds to the base listener the banner dislike callbacks: a chosen reason and the dislike being
 * shown and closed.
 */
package com.ralbevel.ad.sdk.core.interfaces;

public interface IBannerAdListener extends IAdListener {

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

}
