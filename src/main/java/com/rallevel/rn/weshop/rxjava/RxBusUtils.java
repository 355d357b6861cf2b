package com.rallevel.rn.weshop.rxjava;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线(RxJava2)
 * <p>
 * post hands the event to every current subscriber of its class, on the posting thread; nothing is
 * kept for later subscribers.
 */
public class RxBusUtils {

    private static final RxBusUtils DEFAULT = new RxBusUtils();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBusUtils() {
    }

    public static RxBusUtils getDefault() {
        return DEFAULT;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某类事件
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
