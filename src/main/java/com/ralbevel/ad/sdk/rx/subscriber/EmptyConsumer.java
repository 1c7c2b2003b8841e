/*
 * No-op consumer for callers that must pass a Consumer but ignore values.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

import io.reactivex.functions.Consumer;

public class EmptyConsumer<T> implements Consumer<T> {
    @Override
    public void accept(T t) throws Exception {

    }
}
