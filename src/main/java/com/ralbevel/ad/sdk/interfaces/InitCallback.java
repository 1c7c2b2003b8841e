package com.ralbevel.ad.sdk.interfaces;

import com.ralbevel.ad.sdk.enums.AdPlatformEnum;

/**
 * SDK初始化回调。fail is called once for each platform or server failure.
 */
public interface InitCallback {
    void success();

    void fail(AdPlatformEnum platform, int code, String msg);
}
