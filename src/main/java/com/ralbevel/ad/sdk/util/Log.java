/*
 * Thin wrappers over android.util.Log: most print under the tag AdMergeSDK, d(Object, String) tags
 * with the owner's simple class name and e(String, Object) with the given tag. The debug check
 * reads AdMergeSDK's config on every call and is false before init.
 */
package com.ralbevel.ad.sdk.util;

import com.ralbevel.ad.sdk.application.AdMergeSDK;

/**
 * SDK日志。The *p forms print only when the SDK was initialised in debug mode.
 */
public class Log {

    private static final String TAG = "AdMergeSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void d(Object owner, String msg) {
        android.util.Log.d(owner.getClass().getSimpleName(), msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        // String.valueOf logs a Throwable's toString only, with no stack trace, and a null as
        // "null".
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void dp(String msg) {
        if (isDebug()) d(msg);
    }

    public static void ep(String msg) {
        if (isDebug()) e(msg);
    }

    public static void dpj(Object obj) {
        if (isDebug()) d(GsonUtils.gsonString(obj));
    }

    private static boolean isDebug() {
        return AdMergeSDK.getConfig() != null && AdMergeSDK.getConfig().isDebug();
    }
}
