package com.ralbevel.ad.example;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.shenlu.kanfangyi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_Xiaomi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
