// Stand-in Promise implementation (React Native's JS promise is not available on this JVM host):
// records the first resolve or reject so that the caller playing the JS side can read it back.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {

    /** Code used when a rejection carries none, as React Native does. */
    public static final String ERROR_DEFAULT_CODE = "EUNSPECIFIED";

    private boolean mSettled;
    private boolean mResolved;
    private Object mValue;
    private String mCode;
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
        notifyAll();
    }

    @Override
    public void reject(String code, String message) {
        settleRejected(code, message, null);
    }

    @Override
    public void reject(Throwable throwable) {
        settleRejected(ERROR_DEFAULT_CODE, throwable == null ? null : throwable.getMessage(), throwable);
    }

    @Override
    public void reject(String message) {
        settleRejected(ERROR_DEFAULT_CODE, message, null);
    }

    private synchronized void settleRejected(String code, String message, Throwable throwable) {
        if (mSettled) {
            return;
        }
        mSettled = true;
        mCode = code;
        mMessage = message;
        mThrowable = throwable;
        notifyAll();
    }

    /** Waits up to timeoutMs for the promise to settle; returns whether it has. */
    public synchronized boolean await(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!mSettled) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        return mSettled;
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

    /** The rejection code. */
    public synchronized String getCode() {
        return mCode;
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
