/*
 * Creates ReactFragment instances through a Builder that stores a component name and launch
 * options in the fragment's arguments, and forwards activity results to the React delegate.
 */
package com.gardarel.agency.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactFragment;

public class WeShopFragment extends ReactFragment {

    /**
     * Private, so Builder.build is the only way to create one; the argument keys are the ones
     * ReactFragment reads its component name and launch options from.
     */
    private static WeShopFragment newInstance(String componentName, Bundle launchOptions) {
        WeShopFragment reactNativeFragment = new WeShopFragment();
        Bundle args = new Bundle();
        args.putString("arg_component_name", componentName);
        args.putBundle("arg_launch_options", launchOptions);
        reactNativeFragment.setArguments(args);
        return reactNativeFragment;
    }

    public static class Builder {
        /**
         * Both start null and are passed on as null if their setters are never called.
         */
        String mComponentName = null;
        Bundle mLaunchOptions = null;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public WeShopFragment build() {
            return WeShopFragment.newInstance(mComponentName, mLaunchOptions);
        }
    }

    //此处重新方法ReactNative activityResult回调方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这里需要注意下  如果RN页面是FragmentActivity承载的 应该用这个方法回调
        if (getReactDelegate() != null) {
            // The result reaches React only when a delegate exists; otherwise it is dropped.
            getReactDelegate().onActivityResult(requestCode, resultCode, data, true);
        }
    }
}
