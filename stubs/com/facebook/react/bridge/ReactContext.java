// Stand-in for React Native's ReactContext (no JS engine or bridge runs on this JVM host): a
// Context that knows the activity React Native is shown in, the native modules of its instance and
// the activity-result listeners. getJSModule hands out the device event emitter of
// DeviceEventManagerModule, which passes events to that stand-in's listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerModule;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private final List<NativeModule> mNativeModules = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The activity React Native was last resumed in, or null. */
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.remove(listener);
    }

    /** Called by the instance manager when the host activity resumes. */
    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    /** Called by the instance manager when the host activity is destroyed. */
    public void onHostDestroy() {
        mCurrentActivity = null;
    }

    /** Hands an activity result to every registered listener. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Only the device event emitter exists on this host; any other JS module cannot be reached, as
     * before a React instance is set up.
     */
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return (T) DeviceEventManagerModule.EMITTER;
        }
        throw new IllegalStateException("JS module " + jsInterface.getName() + " is not available without a JS engine");
    }

    /**
     * Stand-in hook: the instance manager puts the modules its packages created here, so the JS
     * side's player can reach them through getNativeModule.
     */
    public void setNativeModules(Collection<? extends NativeModule> modules) {
        mNativeModules.clear();
        mNativeModules.addAll(modules);
    }

    /**
     * The module of this class, or null. A running instance always has a UIManagerModule, so one
     * is made on first request.
     */
    public synchronized <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        if (nativeModuleInterface == UIManagerModule.class) {
            UIManagerModule uiManager = new UIManagerModule(this instanceof ReactApplicationContext
                    ? (ReactApplicationContext) this : null);
            mNativeModules.add(uiManager);
            return nativeModuleInterface.cast(uiManager);
        }
        return null;
    }
}
