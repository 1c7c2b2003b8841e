// Stand-in for the Mintegral ad SDK (not served by any registry): bids for a unit and answers with a fresh token.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class BidManager {

    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(null, params.unitId);
    }

    public BidManager(SplashBidRequestParams params) {
        this(null, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onFailed("empty unit id");
                return;
            }
            listener.onSuccessed(new BidResponsed(UUID.randomUUID().toString(), "1.00", "USD"));
        });
    }
}
