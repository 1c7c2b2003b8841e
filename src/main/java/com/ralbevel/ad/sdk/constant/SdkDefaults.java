package com.ralbevel.ad.sdk.constant;

import android.content.res.Configuration;

/**
 * Shared SDK defaults. Interface fields are implicitly public static final. requestTimeoutMillis
 * is in milliseconds and splashTimeoutSeconds in seconds. sdkVersionName and sdkVersionCode are
 * returned by AdMergeSDK.
 */
public interface SdkDefaults {
    /** 屏幕方向 */
    int defaultOrientation = Configuration.ORIENTATION_PORTRAIT;
    /** 开屏超时时间 */
    int splashTimeoutSeconds = 15;
    /** 最大广告数量 */
    int maxAdCount = 99;
    /** 重试次数 */
    int retryCount = 3;
    /** 默认值0 */
    int noneValue = 0;
    /** 无效值 */
    int invalidId = -1;
    /** SDK版本号 */
    String sdkVersionName = "1.2.0";
    /** SDK版本代码*/
    int sdkVersionCode = 20;
    /** 版本号 */
    String appVersionName = "1.0.0";
    /** 是否启用日志 */
    boolean enableLog = false;
    /** 是否启用缓存 */
    boolean enableCache = false;
    /** 最大视频宽度 */
    int maxVideoWidth = 1920;
    /** 缩略图宽度 */
    int thumbnailWidth = 300;
    /** 缩略图高度 */
    int thumbnailHeight = 450;
    /** 用户ID 的key */
    String thirdUserIdKey = "thirdUserId";
    /** 附加数据的key */
    String extraDataKey = "extraData";
    /** 宽高比 */
    float aspectRatio = 6.4f;
    /** 屏幕宽度基准 */
    float screenWidthBase = 1080f;
    /** 请求超时时间 */
    int requestTimeoutMillis = 1000;
}
