// Stand-in for the Mintegral ad SDK (not served by any registry): native ad handler loaded by bid token.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends NativeAd {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties);
    }

    public void bidLoad(String token) {
        loadAds();
    }
}
