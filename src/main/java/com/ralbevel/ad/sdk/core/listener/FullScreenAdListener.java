/*
 * Full-screen listener base: load callbacks fixed empty, the rest left to subclasses.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.IFullScreenAdListener;

public abstract class FullScreenAdListener extends AdListener implements IFullScreenAdListener {
}
