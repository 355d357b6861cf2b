// Stand-in for React Native's SimpleViewManager (no JS renderer runs on this JVM host): a
// ViewManager for a view with no children managed by JS.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
