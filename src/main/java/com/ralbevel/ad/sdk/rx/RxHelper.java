/*
 * Wraps RxJava sources with the same thread settings throughout: work and unsubscription on the io
 * scheduler, results on the Android main thread. The two Flowable helpers differ only in their
 * subscriber. ResponseSubscriber checks BaseResponse codes and maps exceptions, while
 * NextSubscriber passes values straight through.
 */
package com.ralbevel.ad.sdk.rx;

import com.ralbevel.ad.sdk.rx.subscriber.NextListener;
import com.ralbevel.ad.sdk.rx.subscriber.ResponseSubscriber;
import com.ralbevel.ad.sdk.rx.subscriber.NextSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxHelper {

    public static <T> Disposable subscribeFlowable(Flowable<T> src, NextListener<T> listener){
        ResponseSubscriber<T> subscriber = new ResponseSubscriber<>(listener);
        // These subscribers request one item, so onBackpressureBuffer queues any further emissions
        // instead of failing with a backpressure error.
        return src.onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    public static <T> Disposable subscribeNext(Flowable<T> src, NextListener<T> listener){
        NextSubscriber<T> subscriber = new NextSubscriber<>(listener);
        return src.onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * Unlike the Flowable helpers, this has no backpressure handling and no separate unsubscribe
     * scheduler.
     */
    public static <T> Disposable subscribeObservable(ObservableOnSubscribe<T> src, Consumer<? super T> consumer){
        return Observable.create(src)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
