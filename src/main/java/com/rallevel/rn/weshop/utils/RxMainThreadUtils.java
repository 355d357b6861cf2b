package com.rallevel.rn.weshop.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 切换到主线程执行
 */
public class RxMainThreadUtils {

    private static final RxMainThreadUtils DEFAULT = new RxMainThreadUtils();

    private RxMainThreadUtils() {
    }

    public static RxMainThreadUtils getDefault() {
        return DEFAULT;
    }

    /**
     * Runs the action on the main thread, always posted (also when called there). The item handed
     * to it carries nothing.
     */
    public Disposable toMainThread(Consumer<Object> action) {
        return Observable.just(new Object())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace);
    }
}
