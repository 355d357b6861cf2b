/*
 * Runs a callback once on the Android main thread after a delay, through one shared instance that
 * holds no state; disposing the returned Disposable cancels a pending call.
 */
package com.rallevel.rn.weshop.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 定时器
 */
public class RxTimerUtil {

    private static final RxTimerUtil INSTANCE = new RxTimerUtil();

    private RxTimerUtil() {
    }

    public static RxTimerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 延迟执行：calls next once on the main thread after the delay
     *
     * @param milliseconds 延迟(毫秒)
     */
    public Disposable timer2(long milliseconds, final IRxNext next) {
        // Observable.timer emits the single value 0 when the delay ends, so doNext always receives
        // 0; errors are only printed.
        return Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext, Throwable::printStackTrace);
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
