package com.ralbevel.ad.sdk.rx;

import j.a.e1.b_2;
import j.a.f1.e_2;
import j.a.f1.i_2;
import j.a.s0.d.a_2;
import j.a.u0.c_2;
import j.a.x0.g_2;
import j.a.x0.o;
import j.a.x0.r;

/**
 * Process-wide event bus. Each posted object reaches every current subscriber whose requested
 * class matches exactly.
 */
public class EventBus {
    /**
     * The field is volatile so the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile EventBus instance;
    private final i_2 subject;

    private EventBus(){
        subject = e_2.g();
    }

    public static EventBus getInstance(){
        if (instance == null){
            synchronized (EventBus.class){
                if (instance == null){
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object object){
        subject.onNext(object);
    }

    @SuppressWarnings("unchecked")
    public <T> c_2 subscribe2(final Class<T> eventName, g_2<T> consumer){
        return subject.filter(new r() {
            @Override
            public boolean test(Object o) throws Exception {
                // Classes must match exactly, so a posted subclass does not reach subscribers of
                // its parent type.
                return o.getClass().equals(eventName);
            }
        }).map(new o<Object, T>() {
            @Override
            public T apply(Object o) throws Exception {
                return (T) o;
            }
        })
        .subscribeOn(b_2.c())
        .observeOn(a_2.b())
        .subscribe(consumer);
    }
}
