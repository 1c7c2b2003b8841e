// Stand-in for the Mintegral ad SDK (not served by any registry): native ad handler.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBNativeHandler extends NativeAd {

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        super(properties);
    }

    public void load() {
        loadAds();
    }
}
