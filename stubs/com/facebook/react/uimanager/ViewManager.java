// Stand-in for React Native's ViewManager (no JS renderer runs on this JVM host): makes the native
// view of a JS component and takes its commands. Whoever plays the JS side calls createView,
// the @ReactProp setters and receiveCommand directly.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View> {

    /** Name the JS component is registered under. */
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Makes a view for the JS side. */
    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Called when the JS side drops the view. */
    public void onDropViewInstance(T view) {
    }

    /** Command names to ids, or null for none. */
    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    /** Event names to their registration, or null for none. */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
