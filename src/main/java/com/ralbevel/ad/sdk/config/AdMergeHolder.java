/*
 * Routes per-platform initialization state through one entry point. Each supported AdPlatformEnum
 * value maps to the static flag held by its manager or initializer class. enablePlatform
 * overwrites that flag and isInitSuccess reads it back, and the class keeps no state of its own.
 */
package com.ralbevel.ad.sdk.config;

import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.util.ToastUtils;

public class AdMergeHolder {
    /**
     * Forces the platform's flag without running any SDK setup; an unrecognized value falls to the
     * default branch and only shows a toast with the platform id.
     */
    public static void enablePlatform(AdPlatformEnum platform,boolean enable) {
        switch (platform) {
            case PLATFORM_CSJ:
                CsjManager.setInitialized(enable);
                break;
            case PLATFORM_YLH:
                GdtInitializer.setInitialized(enable);
                break;
            case PLATFORM_KS:
                KsManager.setInitialized(enable);
                break;
            case PLATFORM_SIGMOB:
                SigmobInitializer.setInitialized(enable);
                break;
            case PLATFORM_MINTEGRAL:
                MintegralInitializer.setInitialized(enable);
                break;
            default:
                ToastUtils.showToast(AdMergeSDKApp.getInstance(), String.format("未识别的平台：%s",platform!=null?platform.getId():null));
                break;
        }
    }

    /**
     * Returns false for any value not listed, including null, because the == comparisons never
     * throw.
     */
    public static boolean isInitSuccess(AdPlatformEnum platform) {
        if (platform==AdPlatformEnum.PLATFORM_CSJ){
            return CsjManager.isInitialized();
        }else if (platform==AdPlatformEnum.PLATFORM_YLH){
            return GdtInitializer.isInitialized();
        }else if (platform==AdPlatformEnum.PLATFORM_KS){
            return KsManager.isInitialized();
        }else if (platform==AdPlatformEnum.PLATFORM_SIGMOB){
            return SigmobInitializer.isInitialized();
        }else if (platform==AdPlatformEnum.PLATFORM_MINTEGRAL){
            return MintegralInitializer.isInitialized();
        }
        return false;
    }
}
