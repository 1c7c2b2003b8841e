/*
 * Forwards values to a NextListener without inspecting them; errors reach the listener only if it
 * is an ErrorListener.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

import com.ralbevel.ad.sdk.net.NetResponse;

import io.reactivex.subscribers.DisposableSubscriber;

public class NextSubscriber<T> extends DisposableSubscriber<T> {
    private NextListener nextListener;

    public NextSubscriber(NextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public void onStart() {
        // Requests just one item and never asks for more, so only the first emission reaches the
        // listener.
        request(1);
    }

    @Override
    public void onError(Throwable t) {
        // The Throwable is not passed on; the listener gets a blank NetResponse.
        if (nextListener instanceof ErrorListener){
            ((ErrorListener)nextListener).onError(new NetResponse());
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T t) {
        if (nextListener != null){
            nextListener.onNext(t);
        }
    }
}
