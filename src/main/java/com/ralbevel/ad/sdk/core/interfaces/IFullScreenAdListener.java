package com.ralbevel.ad.sdk.core.interfaces;

/**
 * 全屏视频监听，与激励视频一样，没有dislike项
 */
public interface IFullScreenAdListener extends IAdListener {

    /**
     * 广告完整播放完成
     */
    void onAdComplete();

}
