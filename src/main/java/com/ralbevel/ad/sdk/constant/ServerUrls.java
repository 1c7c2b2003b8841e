/*
 * Server base addresses, and the scheme prefix that marks an ad page's return-back click.
 */
package com.ralbevel.ad.sdk.constant;

public interface ServerUrls {
    /** 主服务器基础地址 */
    String primaryBaseUrl = "https://api-primary.example";
    /** 备用服务器基础地址 */
    String secondaryBaseUrl = "https://api-secondary.example";
    /** 广告页面点击返回的开头标识 */
    String schemeReturnUrl = "ksad://returnback";
}
