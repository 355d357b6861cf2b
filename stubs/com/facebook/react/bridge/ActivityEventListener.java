// Stand-in for React Native's ActivityEventListener (no JS bridge runs on this JVM host): told of
// activity results of the activity that hosts React Native.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
