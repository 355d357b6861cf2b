// Stand-in for React Native's ReactApplicationContext (no JS bridge runs on this JVM host): the
// ReactContext of a React instance, wrapping the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
