package com.ralbevel.ad.sdk;

/**
 * SDK构建配置类
 * 包含SDK构建时的基本信息，如构建类型、包名和调试模式状态。
 */
public final class SdkBuildConfig {
    /**
     * SDK包名
     */
    public static final String packageName = "com.ralbevel.ad.sdk";
    
    /**
     * SDK构建类型（如debug、release等）
     */
    public static final String buildType = "release";
    
    /**
     * 调试模式开关
     */
    public static final boolean debugEnabled = Boolean.parseBoolean("true");
}
