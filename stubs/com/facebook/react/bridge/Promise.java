// Stand-in for React Native's Promise (no JS bridge runs on this JVM host): the JS promise a
// native module settles; PromiseImpl records how it was settled.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);

    /** Rejects with a message and no code. */
    void reject(String message);
}
