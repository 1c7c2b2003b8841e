// Stand-in for the CSJ ad SDK (not served by any registry): load type of an ad slot.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
