/*
 * Sorts the active network into none, Wi-Fi, mobile or other from ConnectivityManager's active
 * NetworkInfo; isConnected is true for every result but none.
 */
package com.ralbevel.ad.sdk.net.netdector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != NetworkType.NETWORK_NO;
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and one that is still connecting both count as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Ethernet, Bluetooth, VPN and any other type land here.
            default:
                return NetworkType.NETWORK_OTHER;
        }
    }
}
