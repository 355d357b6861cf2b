/*
 * Hosts a React Native component in a fragment. Builder collects the component name and launch
 * options and hands them to a private factory, which stores them in the arguments under
 * ReactFragment's keys. Activity results are forwarded to the React delegate.
 */
package com.gardarel.agency.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactFragment;

public class OperationFragment extends ReactFragment {

    /**
     * Private, so only this class and its Builder can call it.
     */
    private static OperationFragment newInstance(String componentName, Bundle launchOptions) {
        OperationFragment fragment = new OperationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMPONENT_NAME, componentName);
        args.putBundle(ARG_LAUNCH_OPTIONS, launchOptions);
        fragment.setArguments(args);
        return fragment;
    }

    public static class Builder {
        String mComponentName = null;
        Bundle mLaunchOptions = null;

        public OperationFragment.Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public OperationFragment.Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public OperationFragment build() {
            return OperationFragment.newInstance(mComponentName, mLaunchOptions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while there is no delegate are dropped.
        if (getReactDelegate() != null) {
            getReactDelegate().onActivityResult(requestCode, resultCode, data, true);
        }
    }
}
