/*
 * Adds a failure callback carrying a NetResponse to NextListener.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

import com.ralbevel.ad.sdk.net.NetResponse;

public interface ErrorListener<T> extends NextListener<T> {
    void onError(NetResponse netResponse);
}
