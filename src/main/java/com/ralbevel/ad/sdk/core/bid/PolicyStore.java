/*
 * Holds one AdPlace per ad type in memory, chosen by a fixed string key. A key that matches none
 * of the six reads as null and is ignored on write. An AdPlace's configures form a list of groups,
 * each a list of AdSource, and a group cursor indexes into that list.
 */
package com.ralbevel.ad.sdk.core.bid;

import com.ralbevel.ad.sdk.config2.AdPlace;
import com.ralbevel.ad.sdk.config2.AdSource;

import java.util.ArrayList;
import java.util.List;

public class PolicyStore {
    private static PolicyStore instance;
    private AdPlace splashPolicy;       //开屏
    private AdPlace rewardPolicy;       //激励视频
    private AdPlace fullScreenPolicy;   //全屏视频
    private AdPlace interstitialPolicy; //插屏
    private AdPlace bannerPolicy;       //Banner
    private AdPlace feedPolicy;         //信息流

    private PolicyStore() {
    }

    public static PolicyStore getInstance() {
        if (instance == null) {
            instance = new PolicyStore();
        }
        return instance;
    }

    /**
     * Keys are compared by equals against the six constants; an unknown or null key returns null.
     */
    public AdPlace getPolicy(String type) {
        if ("jo_splash_policy".equals(type)) {
            return splashPolicy;
        } else if ("jo_reward_policy".equals(type)) {
            return rewardPolicy;
        } else if ("jo_full_screen_policy".equals(type)) {
            return fullScreenPolicy;
        } else if ("jo_interstitial_policy".equals(type)) {
            return interstitialPolicy;
        } else if ("jo_banner_policy".equals(type)) {
            return bannerPolicy;
        } else if ("jo_feed_policy".equals(type)) {
            return feedPolicy;
        }
        return null;
    }

    /**
     * Counts groups of a policy already in hand; a null policy counts as zero.
     */
    public int countGroups(AdPlace policy) {
        if (policy != null) {
            return policy.getConfigures().size();
        } else {
            return 0;
        }
    }

    /**
     * Same count, looking the policy up by key first; an unknown key or unset policy gives zero.
     */
    public int countGroups(String type) {
        AdPlace policy = getPolicy(type);
        if (policy != null) {
            return policy.getConfigures().size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the group at the cursor, or a new empty list when the policy is missing, has no
     * groups or the cursor is out of range, for example the unset cursor -1.
     */
    public List<AdSource> getGroupAds(String type, int groupCursor) {
        AdPlace policy = getPolicy(type);
        if (policy != null && !policy.getConfigures().isEmpty()) {
            if (groupCursor >= 0 && groupCursor < policy.getConfigures().size()) {
                return policy.getConfigures().get(groupCursor);
            }
        }
        return new ArrayList<>();
    }

    public void setPolicy(String type, AdPlace policy) {
        if ("jo_splash_policy".equals(type)) {
            this.splashPolicy = policy;
        } else if ("jo_reward_policy".equals(type)) {
            this.rewardPolicy = policy;
        } else if ("jo_full_screen_policy".equals(type)) {
            this.fullScreenPolicy = policy;
        } else if ("jo_interstitial_policy".equals(type)) {
            this.interstitialPolicy = policy;
        } else if ("jo_banner_policy".equals(type)) {
            this.bannerPolicy = policy;
        } else if ("jo_feed_policy".equals(type)) {
            this.feedPolicy = policy;
        }
    }

    /**
     * Empty body: the stored policy stays in place.
     */
    public void clearPolicy(String type) {
    }
}
