/*
 * Reward listener base: load callbacks fixed empty, reward callbacks left to subclasses.
 */
package com.ralbevel.ad.sdk.core.listener;

import com.ralbevel.ad.sdk.core.interfaces.IRewardAdListener;

public abstract class RewardAdListener extends AdListener implements IRewardAdListener {
}
