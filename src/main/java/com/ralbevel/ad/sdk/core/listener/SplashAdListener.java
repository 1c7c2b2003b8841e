/*
 * Splash listener base: load callbacks fixed empty, remaining callbacks left to subclasses.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.ISplashAdListener;

public abstract class SplashAdListener extends AdListener implements ISplashAdListener {
}
