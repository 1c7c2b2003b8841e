/*
 * Interstitial listener base: load callbacks fixed empty, the rest left to subclasses.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.IInterstitialAdListener;

public abstract class InterstitialAdListener extends AdListener implements IInterstitialAdListener {
}
