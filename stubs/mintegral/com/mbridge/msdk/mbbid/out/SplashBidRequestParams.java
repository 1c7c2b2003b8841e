// Stand-in for the Mintegral ad SDK (not served by any registry): splash bid request.
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams {

    final String unitId;

    public SplashBidRequestParams(String placementId, String unitId, boolean canSkip, int orientation, int logoWidth, int logoHeight) {
        this.unitId = unitId;
    }
}
