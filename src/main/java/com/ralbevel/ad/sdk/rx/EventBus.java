/*
 * Process-wide publish/subscribe channel. post pushes any object into one PublishSubject, and each
 * subscribe call gets a stream filtered to a single event class, delivered on the Android main
 * thread. Because it is a PublishSubject, a subscriber receives only events posted after it
 * subscribed.
 */
package com.ralbevel.ad.sdk.rx;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class EventBus {
    private static volatile EventBus instance;
    private final Subject subject;

    private EventBus(){
        subject = PublishSubject.create();
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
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
    public <T> Disposable subscribe(final Class<T> eventClass, Consumer<T> consumer){
        return subject.filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                // Requires an exact class match, so subclasses of eventClass are not delivered.
                return o.getClass().equals(eventClass);
            }
        }).map(new Function<Object, T>() {
            @Override
            public T apply(Object o) throws Exception {
                return (T) o;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer);
    }
}
