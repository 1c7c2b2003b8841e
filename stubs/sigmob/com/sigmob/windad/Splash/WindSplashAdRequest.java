// Stand-in for the Sigmob ad SDK (not served by any registry): a splash ad request.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;
    final String userId;
    final Map<String, Object> options;
    boolean disableAutoHideAd;
    int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
