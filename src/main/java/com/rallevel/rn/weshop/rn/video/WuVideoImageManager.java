/*
 * Registers RNVideoImage with React Native under that name and passes its uri prop to the view,
 * which loads the image with Glide.
 */
package com.rallevel.rn.weshop.rn.video;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class WuVideoImageManager extends SimpleViewManager<RNVideoImage> {

    @Override
    protected RNVideoImage createViewInstance(ThemedReactContext reactContext) {
        return new RNVideoImage(reactContext);
    }

    @ReactProp(name = "uri")
    public void setImageUri(RNVideoImage videoImage, String uri) {
        videoImage.setImageUri(uri);
    }

    @Override
    public String getName() {
        return "RNVideoImage";
    }
}
