/*
 * Feed listener base: load callbacks fixed empty, feed callbacks left to subclasses.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.IFeedAdListener;

public abstract class FeedAdListener extends AdListener implements IFeedAdListener {
}
