// Stand-in for the Sigmob ad SDK (not served by any registry): the shared SDK instance, started with options.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    public WindAdOptions getOptions() {
        return options;
    }
}
