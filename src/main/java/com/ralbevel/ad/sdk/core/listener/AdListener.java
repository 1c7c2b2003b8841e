/*
 * Base listener that fixes onAdLoad and onAdLoadError as empty final methods, so subclasses cannot
 * override them and any load events reaching it are dropped.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.IAdListener;
import com.ralbevel.ad.sdk.core.rsp.AdError;

public abstract class AdListener implements IAdListener {

    @Override
    public final void onAdLoad() {

    }

    @Override
    public final void onAdLoadError(AdError error) {

    }
}
