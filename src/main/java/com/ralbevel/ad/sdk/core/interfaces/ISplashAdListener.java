/*
 * Splash listener adding nothing to the base callbacks; it only gives splash ads their own
 * listener type.
 */
package com.ralbevel.ad.sdk.core.interfaces;

public interface ISplashAdListener extends IAdListener {
}
