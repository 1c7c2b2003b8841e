// Stand-in for the Mintegral ad SDK (not served by any registry): reward video handler loaded by bid token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends RewardVideoAd {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(unitId);
    }

    public void loadFromBid(String token) {
        loadAd();
    }

    public boolean isBidReady() {
        return loaded();
    }

    public void showFromBid(String userId, String extraData) {
        showAd();
    }
}
