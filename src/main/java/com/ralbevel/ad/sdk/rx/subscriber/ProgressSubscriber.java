/*
 * Gives the same single-item forwarding as NextSubscriber, plus updateProgress for relaying
 * progress to a ProgressListener.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

import com.ralbevel.ad.sdk.net.NetResponse;

import io.reactivex.subscribers.DisposableSubscriber;

public class ProgressSubscriber<T> extends DisposableSubscriber<T> {
    private NextListener listener;

    public ProgressSubscriber(NextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Makes one request only, so later items are never delivered.
        request(1);
    }

    @Override
    public void onError(Throwable t) {
        // The listener receives a blank NetResponse, and the Throwable's details are dropped.
        if (listener instanceof ErrorListener){
            ((ErrorListener)listener).onError(new NetResponse());
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        if (listener != null){
            listener.onNext(t);
        }
    }

    /**
     * Synchronized so progress reports from several threads reach the listener one at a time;
     * other listener kinds ignore them.
     */
    public synchronized void updateProgress(int totalBytes){
        if (listener != null && listener instanceof ProgressListener){
            ((ProgressListener)listener).onProgress(totalBytes);
        }
    }
}
