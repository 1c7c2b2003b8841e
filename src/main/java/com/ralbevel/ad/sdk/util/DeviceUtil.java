/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources, fresh on each call.
 */
package com.ralbevel.ad.sdk.util;

import android.content.Context;

/**
 * 设备屏幕尺寸，单位px
 */
public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
