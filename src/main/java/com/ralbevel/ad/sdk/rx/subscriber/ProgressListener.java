package com.ralbevel.ad.sdk.rx.subscriber;

/**
 * ProgressSubscriber.updateProgress forwards byte counts only to listeners of this type.
 */
public interface ProgressListener<T> extends ErrorListener<T> {
    void onProgress(int progress);
}
