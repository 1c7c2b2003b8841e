// Stand-in for the Mintegral ad SDK (not served by any registry): reward video handler.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends RewardVideoAd {

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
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

    public void show(String userId, String extraData) {
        showAd();
    }
}
