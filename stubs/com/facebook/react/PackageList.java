// Stand-in for com.facebook.react.PackageList, which React Native's CLI generates in a real build
// (autolinked packages). This app links no third-party RN package that could run on this JVM host,
// so the list starts empty; it is a new mutable list each time, as the generated one is.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
