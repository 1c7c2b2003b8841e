package com.ralbevel.ad.sdk.rx.subscriber;

import j.a.x0.g_2;

/**
 * Accepts and discards every value, with no side effects.
 */
public class EmptyConsumer<T> implements g_2<T> {
    @Override
    public void accept(T t) throws Exception {

    }
}
