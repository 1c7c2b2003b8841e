/*
 * Contract for objects that can be started and stopped.
 */
package com.ralbevel.ad.sdk.rx.subscriber;

public interface Lifecycle {
    void start();
    void stop();
}
