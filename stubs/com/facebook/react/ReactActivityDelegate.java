// Stand-in for React Native's ReactActivityDelegate (no JS engine runs on this JVM host): on
// create it shows an empty ReactRootView started with the main component name and
// getLaunchOptions(), and forwards resume, destroy and activity results to the React instance.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactDelegate mReactDelegate;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    /** The initial props of the root component; none by default. */
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        mReactDelegate = new ReactDelegate(mActivity, getReactNativeHost(), appKey, getLaunchOptions());
        mReactDelegate.loadApp();
        mActivity.setContentView(mReactDelegate.getReactRootView());
    }

    protected void onResume() {
        if (mReactDelegate != null) {
            mReactDelegate.onHostResume();
        }
    }

    protected void onDestroy() {
        if (mReactDelegate != null) {
            mReactDelegate.onHostDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactDelegate != null) {
            mReactDelegate.onActivityResult(requestCode, resultCode, data, true);
        }
    }

    /** Whether JS took the back press. */
    public boolean onBackPressed() {
        return mReactDelegate != null && mReactDelegate.onBackPressed();
    }
}
