// Stand-in for the Sigmob ad SDK (not served by any registry): a rewarded video request.
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {

    final String placementId;
    String userId;
    Map<String, Object> options;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }
}
