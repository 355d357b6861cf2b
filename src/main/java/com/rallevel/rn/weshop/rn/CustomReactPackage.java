/*
 * Registers this app's native modules with React Native. The bridge calls createNativeModules for
 * an application context and exposes each returned module to JavaScript under that module's own
 * name. The package supplies no native views.
 */
package com.rallevel.rn.weshop.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rallevel.rn.weshop.rn.account.AccountModule;
import com.rallevel.rn.weshop.rn.common.CommonModule;
import com.rallevel.rn.weshop.rn.contact.ContactModule;
import com.rallevel.rn.weshop.rn.image.PhotoBrowerModule;
import com.rallevel.rn.weshop.rn.image.UploadModule;
import com.rallevel.rn.weshop.rn.jump.JumpIMModule;
import com.rallevel.rn.weshop.rn.jump.JumpModule;
import com.rallevel.rn.weshop.rn.media.ALiRecognizeModule;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native UI components here: the empty list means this package adds no view
        // managers.
        return Arrays.asList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every module gets the same context so it can reach the current activity. Adding a module
        // to this list is what makes its methods callable from JavaScript.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new ContactModule(reactContext));
        modules.add(new AccountModule(reactContext));
        modules.add(new JumpModule(reactContext));
        modules.add(new JumpIMModule(reactContext));
        modules.add(new UploadModule(reactContext));
        modules.add(new CommonModule(reactContext));
        modules.add(new WeShopModule(reactContext));
        modules.add(new PhotoBrowerModule(reactContext));
        modules.add(new ALiRecognizeModule(reactContext));
        return modules;
    }
}
