/*
 * Numeric ids the example app passes to the ad SDK: the app id and one placement id per ad format.
 */
package com.ralbevel.ad.example.constant;

public interface KeyConst {

    long JH_APP_ID = 5003L;

    long JH_SPLASH_POS_ID = 12013L;

    long JH_REWARD_POS_ID = 12014L;

    long JH_INTERSTITIAL_POS_ID = 12015L;

    long JH_FEED_POS_ID = 12016L;

    long JH_BANNER_POS_ID = 12017L;

    long JH_FULL_SCREEN_POS_ID = 12018L;

}
