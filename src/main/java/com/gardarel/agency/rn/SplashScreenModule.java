/*
 * React Native native module registered under the name SplashScreenModule. Its close method,
 * callable from JavaScript, only posts an InitRNCompleteEvent on the app's RxBus for native
 * subscribers to act on.
 */
package com.gardarel.agency.rn;

import com.gardarel.agency.event.InitRNCompleteEvent;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SplashScreenModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "SplashScreenModule";
    }

    @ReactMethod
    public void close() {
        RxBusUtils.getDefault().post(new InitRNCompleteEvent());
    }
}
