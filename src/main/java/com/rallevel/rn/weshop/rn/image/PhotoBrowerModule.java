/*
 * Lets JavaScript open ShowPicturesZoomDialog over the current activity. browse parses a JSON
 * array of image entries with Gson and shows the dialog at the requested index on the activity's
 * UI thread.
 */
package com.rallevel.rn.weshop.rn.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.wedgit.ShowPicturesZoomDialog;

import java.util.ArrayList;

public class PhotoBrowerModule extends ReactContextBaseJavaModule {
    public PhotoBrowerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PhotoBrowerModule";
    }

    @ReactMethod
    public void browse(String urls, final int index) {
        if (getCurrentActivity() == null) {
            return;
        }
        Gson gson = new Gson();
        Logger.e("browse==urls==>" + urls);
        Logger.e("browse==index==>" + index);
        // Gson parses into a raw ArrayList, so JSON strings come out as String elements and JSON
        // objects as maps. The index is passed on without a range check.
        final ArrayList data = gson.fromJson(urls, ArrayList.class);
        Logger.d("data:" + data);
        // React methods run off the main thread, so the dialog is built and shown through
        // runOnUiThread.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowPicturesZoomDialog dialog = new ShowPicturesZoomDialog(getCurrentActivity());
                dialog.showDialog(data,index);
            }
        });
    }

}
