package com.ellaria.android.tools;

import android.os.Handler;
import android.os.Looper;

public class RunUtil {
    /**
     * Posts to the main thread; the JavaScript bridge calls come on a thread of the WebView.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
