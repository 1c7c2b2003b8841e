// Stand-in for the Mintegral ad SDK (not served by any registry): interstitial handler loaded by bid token.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidNewInterstitialHandler extends InterstitialAd {

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(unitId);
    }

    public void loadFromBid(String token) {
        loadAd();
    }

    public boolean isBidReady() {
        return loaded();
    }

    public void showFromBid() {
        showAd();
    }
}
