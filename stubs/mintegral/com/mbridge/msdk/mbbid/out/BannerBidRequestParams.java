// Stand-in for the Mintegral ad SDK (not served by any registry): banner bid request.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {

    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.unitId = unitId;
    }
}
