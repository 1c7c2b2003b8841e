/*
 * Callbacks an ad reports over its lifecycle: load success or failure, show or show failure, click
 * and dismissal, with failures carried as AdError.
 */
package com.ralbevel.ad.sdk.core.interfaces;

import com.ralbevel.ad.sdk.core.rsp.AdError;

public interface IAdListener {

    /**
     * 广告和物料加载完成
     */
    void onAdLoad();

    /**
     * 广告和物料加载失败
     */
    void onAdLoadError(AdError error);

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告展示失败
     */
    void onAdShowError(AdError error);

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 广告关闭
     */
    void onAdDismiss();

}
