// Stand-in for React Native's ReactDelegate (no JS engine runs on this JVM host): shared by
// ReactActivityDelegate and ReactFragment; makes the root view and forwards the host's resume,
// destroy and activity results to the ReactInstanceManager. No JS app takes back presses here.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactDelegate {

    private final Activity mActivity;
    private final ReactNativeHost mReactNativeHost;
    private final String mMainComponentName;
    private final Bundle mLaunchOptions;
    private ReactRootView mReactRootView;

    public ReactDelegate(Activity activity, ReactNativeHost reactNativeHost, String appKey,
                         Bundle launchOptions) {
        mActivity = activity;
        mReactNativeHost = reactNativeHost;
        mMainComponentName = appKey;
        mLaunchOptions = launchOptions;
    }

    public void loadApp() {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = new ReactRootView(mActivity);
        mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName, mLaunchOptions);
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }

    public void onHostResume() {
        getReactInstanceManager().onHostResume(mActivity);
    }

    public void onHostDestroy() {
        mReactRootView = null;
        getReactInstanceManager().onHostDestroy(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 boolean shouldForwardToReactInstance) {
        if (shouldForwardToReactInstance) {
            getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    /** Whether JS took the back press; never on this host, as no JS app runs. */
    public boolean onBackPressed() {
        return false;
    }
}
