package com.ralbevel.ad.sdk.enums;

/**
 * 广告方向
 */
public enum OrientationEnum {
    //竖屏
    PORTRAIT,
    //横屏
    LANDSCAPE
}
