package com.rallevel.rn.weshop.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rallevel.rn.weshop.rn.image.WuCameraManager;
import com.rallevel.rn.weshop.rn.video.VideoUploadManager;
import com.rallevel.rn.weshop.rn.video.WuVideoImageManager;
import com.rallevel.rn.weshop.web.WuWebViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers this app's native views with React Native. It adds no native modules.
 */
public class NativeViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list is empty because CustomReactPackage supplies the native modules.
        return Arrays.asList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // JS finds each view by the name its manager's getName returns.
        List<ViewManager> managers = new ArrayList<>();

        managers.add(new WuCameraManager());
        managers.add(new VideoUploadManager(reactContext));
        managers.add(new WuVideoImageManager());
        managers.add(new WuWebViewManager(reactContext));
        return managers;
    }
}
