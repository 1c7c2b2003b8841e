// Stand-in for the GDT ad SDK (not served by any registry): initialisation, which always succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static final IGDTAdManager MANAGER = new IGDTAdManager() {
    };

    public static void init(Context context, String appId) {
    }

    public static IGDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
