/*
 * SDK settings created only through the nested Builder; the class has no setters. The builder
 * starts from defaults (test and debug on, no retry types, no config update, three interstitial
 * and three reward ads). Its setters chain, and build() copies every field into a new config.
 * build() rejects an appId of 0, and AdMergeSDK.init separately rejects test configs.
 */
package com.ralbevel.ad.sdk.application;

import com.ralbevel.ad.sdk.enums.AdType;

import java.util.Set;

public class AdMergeSDKConfig {

    private long appId;

    private boolean isTest;

    private boolean isDebug;

    /**
     * May be null; null is the default and what the example app passes. The set is kept by
     * reference, not copied.
     */
    private Set<AdType> tryAgainAdTypes;

    private boolean isUpdateConfig;

    private int interstitialAdNum;

    private int rewardAdNum;

    private AdMergeSDKConfig(Builder builder) {
        this.appId = builder.appId;
        this.isTest = builder.isTest;
        this.isDebug = builder.isDebug;
        this.tryAgainAdTypes = builder.tryAgainAdTypes;
        this.isUpdateConfig = builder.isUpdateConfig;
        this.interstitialAdNum = builder.interstitialAdNum;
        this.rewardAdNum = builder.rewardAdNum;
    }

    public long getAppId() {
        return appId;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public Set<AdType> getTryAgainAdTypes() {
        return tryAgainAdTypes;
    }

    public boolean isUpdateConfig() {
        return isUpdateConfig;
    }

    public int getInterstitialAdNum() {
        // Floors the count at 1. A stored 0 or -2 yields 1, while the default 3 yields 3.
        // getRewardAdNum applies the same rule.
        return Math.max(interstitialAdNum, 1);
    }

    public int getRewardAdNum() {
        return Math.max(rewardAdNum, 1);
    }

    public static class Builder {

        private long appId;

        private boolean isTest;

        private boolean isDebug;

        private Set<AdType> tryAgainAdTypes;

        private boolean isUpdateConfig;

        private int interstitialAdNum;

        private int rewardAdNum;

        /**
         * Test mode starts on, so a config built without setTest(false) fails in AdMergeSDK.init.
         */
        public Builder() {
            this.isTest = true;
            this.isDebug = true;
            this.tryAgainAdTypes = null;
            this.isUpdateConfig = false;
            this.interstitialAdNum = 3;
            this.rewardAdNum = 3;
        }

        public Builder setAppId(long appId) {
            this.appId = appId;
            return this;
        }

        public Builder setTest(boolean test) {
            isTest = test;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setTryAgainAdTypes(Set<AdType> tryAgainAdTypes) {
            this.tryAgainAdTypes = tryAgainAdTypes;
            return this;
        }

        public Builder setUpdateConfig(boolean updateConfig) {
            isUpdateConfig = updateConfig;
            return this;
        }

        public Builder setInterstitialAdNum(int interstitialAdNum) {
            this.interstitialAdNum = interstitialAdNum;
            return this;
        }

        public Builder setRewardAdNum(int rewardAdNum) {
            this.rewardAdNum = rewardAdNum;
            return this;
        }

        public AdMergeSDKConfig build() {
            // appId is still 0 when setAppId was never called, because a long field defaults to 0.
            if (appId == 0) throw new RuntimeException("appId错误");
            return new AdMergeSDKConfig(this);
        }

    }

}
