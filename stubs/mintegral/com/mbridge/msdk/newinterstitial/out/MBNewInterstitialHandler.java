// Stand-in for the Mintegral ad SDK (not served by any registry): interstitial handler.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBNewInterstitialHandler extends InterstitialAd {

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(unitId);
    }

    public void load() {
        loadAd();
    }

    public boolean isReady() {
        return loaded();
    }

    public void show() {
        showAd();
    }
}
