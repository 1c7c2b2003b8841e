/*
 * Receives each value that the subscribers in this package pass on.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

public interface NextListener<T> {
    void onNext(T t);
}
