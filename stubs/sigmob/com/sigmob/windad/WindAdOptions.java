// Stand-in for the Sigmob ad SDK (not served by any registry): the app id and key the SDK is started with.
package com.sigmob.windad;

public class WindAdOptions {

    private final String appId;
    private final String appKey;
    private final boolean usePlayable;

    public WindAdOptions(String appId, String appKey, boolean usePlayable) {
        this.appId = appId;
        this.appKey = appKey;
        this.usePlayable = usePlayable;
    }

    public String getAppId() {
        return appId;
    }
}
