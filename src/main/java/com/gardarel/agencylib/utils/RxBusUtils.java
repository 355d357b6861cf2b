package com.gardarel.agencylib.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus on RxJava 1. post() delivers the event on the calling thread to every
 * subscriber of its class (or a superclass) that is subscribed at that moment.
 */
public class RxBusUtils {

    private static volatile RxBusUtils defaultInstance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBusUtils() {
    }

    public static RxBusUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBusUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBusUtils();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of eventType posted after subscribing; earlier events are not replayed.
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
