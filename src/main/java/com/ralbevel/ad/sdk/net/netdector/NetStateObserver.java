/*
 * Callbacks that NetStateChangeReceiver uses to report either no network or a change to a given
 * network type.
 */
package com.ralbevel.ad.sdk.net.netdector;

public interface NetStateObserver {
    void onNetworkUnavailable();

    void onNetworkChanged(NetworkType networkType);
}
