/*
 * Extends ErrorListener with a separate onValue callback taking a value.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

public interface ValueListener<T> extends ErrorListener<T> {
    void onValue(T t);
}
