package com.ralbevel.ad.sdk.net.netdector;

/**
 * 网络类型
 */
public enum NetworkType {
    //无网络
    NETWORK_NO,
    //WIFI
    NETWORK_WIFI,
    //移动网络
    NETWORK_MOBILE,
    //其他已连接网络
    NETWORK_OTHER
}
