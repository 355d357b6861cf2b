// Stand-in for Facebook's SoLoader (the native libraries it loads are Android-only and cannot load
// on this JVM host): init does nothing.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
