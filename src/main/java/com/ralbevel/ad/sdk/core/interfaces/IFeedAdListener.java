/*
 * Feed callbacks that carry the individual SingleFeedAd: the loaded list, per-ad click, dismissal
 * and dislike reason, plus dislike show and close. The per-ad methods overload the base
 * no-argument ones, so an implementer must provide both forms.
 */
package com.ralbevel.ad.sdk.core.interfaces;

import com.ralbevel.ad.sdk.core.ad.SingleFeedAd;

import java.util.List;

public interface IFeedAdListener extends IAdListener {

    /**
     * 物料加载完成，返回广告数据
     */
    void onAdReadyShow(List<SingleFeedAd> ads);

    /**
     * 广告点击
     */
    void onAdClick(SingleFeedAd ad);

    /**
     * 广告关闭
     */
    void onAdDismiss(SingleFeedAd ad);

    /**
     * 广告点击dislike
     */
    void onDislikeSelected(SingleFeedAd ad, String reason);

    /**
     * dislike关闭
     */
    void onDislikeDismiss();

    /**
     * dislike展示
     */
    void onDislikeShow();

}
