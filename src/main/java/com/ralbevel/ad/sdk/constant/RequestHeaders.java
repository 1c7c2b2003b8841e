/*
 * Header names and fixed values used when building SDK network requests; the authorization header
 * key and name hold the same string.
 */
package com.ralbevel.ad.sdk.constant;

public interface RequestHeaders {
    /**请求头授权key */
    String authorizationHeader = "Authorization";
    /**请求头用户代理key */
    String userAgentHeader = "userAgent";
    /**请求头设备ID key */
    String deviceIdHeader = "deviceId";
    /**请求头APP版本号 key */
    String appVersionHeader = "app-version";
    /**授权名称 */
    String authorizationName = "Authorization";
    /**平台名称 */
    String platformName = "android";
}
