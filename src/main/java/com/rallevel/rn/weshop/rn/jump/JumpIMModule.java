/*
 * Gives JavaScript two calls on the current activity: openIMList only checks that an activity
 * exists, and finish closes it; both return quietly when no activity is attached.
 */
package com.rallevel.rn.weshop.rn.jump;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class JumpIMModule extends ReactContextBaseJavaModule {


    public JumpIMModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "JumpIMModule";
    }

    @ReactMethod
    public void openIMList() {
        if(getCurrentActivity()==null){
            return;
        }
    }


    @ReactMethod
    public void finish(){
        if(getCurrentActivity()==null){
            return;
        }
        getCurrentActivity().finish();
    }

}
