/*
 * Banner listener base: load callbacks fixed empty, banner callbacks left to subclasses.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.IBannerAdListener;

public abstract class BannerAdListener extends AdListener implements IBannerAdListener {
}
