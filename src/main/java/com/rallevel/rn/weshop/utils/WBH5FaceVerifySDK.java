package com.rallevel.rn.weshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;

/**
 * 腾讯云/微众H5人脸核身
 * <p>
 * The verification page asks for a selfie video through the WebView's file chooser; this records
 * it with the front camera and hands the video back to the page.
 */
public class WBH5FaceVerifySDK {

    private static final int VIDEO_REQUEST = 0x11;

    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the system camera for a front-camera video. The result comes back through the React
     * context the WebView lives in and goes to filePathCallback (null when cancelled). Without a
     * camera app or a React context, filePathCallback gets null at once.
     */
    public boolean recordVideoForApi21(WebView webView, final ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        final ReactContext reactContext = findReactContext(webView.getContext());
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        if (activity == null || reactContext == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            return false;
        }
        reactContext.addActivityEventListener(new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity resultActivity, int requestCode, int resultCode, Intent data) {
                if (requestCode != VIDEO_REQUEST) {
                    return;
                }
                reactContext.removeActivityEventListener(this);
                if (filePathCallback != null) {
                    Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    filePathCallback.onReceiveValue(result);
                }
            }
        });
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }

    private static ReactContext findReactContext(Context context) {
        while (context != null) {
            if (context instanceof ReactContext) {
                return (ReactContext) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
