// Stand-in Promise implementation (React Native's JS promise is not available on this JVM host):
// records the first resolve or reject so that the caller playing the JS side can read it back.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {

    private boolean mSettled;
    private boolean mResolved;
    private Object mValue;
    private String mMessage;
    private Throwable mThrowable;

    @Override
    public synchronized void resolve(Object value) {
        if (mSettled) {
            return;
        }
        mSettled = true;
        mResolved = true;
        mValue = value;
    }

    @Override
    public void reject(String code, String message) {
        settleRejected(message, null);
    }

    @Override
    public void reject(Throwable throwable) {
        settleRejected(throwable == null ? null : throwable.getMessage(), throwable);
    }

    @Override
    public void reject(String message) {
        settleRejected(message, null);
    }

    private synchronized void settleRejected(String message, Throwable throwable) {
        if (mSettled) {
            return;
        }
        mSettled = true;
        mMessage = message;
        mThrowable = throwable;
    }

    public synchronized boolean isSettled() {
        return mSettled;
    }

    public synchronized boolean isResolved() {
        return mResolved;
    }

    public synchronized boolean isRejected() {
        return mSettled && !mResolved;
    }

    /** The resolved value. */
    public synchronized Object getValue() {
        return mValue;
    }

    /** The rejection message. */
    public synchronized String getMessage() {
        return mMessage;
    }

    /** The rejection's throwable, if one was given. */
    public synchronized Throwable getThrowable() {
        return mThrowable;
    }
}
