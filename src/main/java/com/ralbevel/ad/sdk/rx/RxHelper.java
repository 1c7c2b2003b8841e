package com.ralbevel.ad.sdk.rx;

import com.ralbevel.ad.sdk.rx.subscriber.NextListener;
import com.ralbevel.ad.sdk.rx.subscriber.ResponseSubscriber;
import com.ralbevel.ad.sdk.rx.subscriber.NextSubscriber;

import j.a.b0;
import j.a.e0;
import j.a.e1.b_2;
import j.a.l;
import j.a.s0.d.a_2;
import j.a.u0.c_2;
import j.a.x0.g_2;

public class RxHelper {

    /**
     * Wraps the listener in ResponseSubscriber. That subscriber checks response codes and turns
     * failures into NetResponse errors.
     */
    public static <T> c_2 subscribeFlowable(l<T> src, NextListener<T> listener){
        ResponseSubscriber<T> subscriber = new ResponseSubscriber<>(listener);
        return src.n4()
                .b6(b_2.c())
                .E7(b_2.c())
                .b4(a_2.b())
                .d6(subscriber);
    }

    /**
     * Same chain as subscribeFlowable, but NextSubscriber forwards items unchecked and reports any
     * error as an empty NetResponse.
     */
    public static <T> c_2 subscribeNext(l<T> src, NextListener<T> listener){
        NextSubscriber<T> subscriber = new NextSubscriber<>(listener);
        return src.n4()
                .b6(b_2.c())
                .E7(b_2.c())
                .b4(a_2.b())
                .d6(subscriber);
    }

    public static <T> c_2 subscribeObservable(e0<T> src, g_2<? super T> consumer){
        return b0.create(src)
                .subscribeOn(b_2.c())
                .observeOn(a_2.b())
                .subscribe(consumer);
    }
}
