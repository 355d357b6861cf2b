package com.rallevel.rn.weshop.rn.media;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.AlertDialogUtil;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.XPermissionUtils;

import java.lang.ref.WeakReference;

public class ALiRecognizeModule extends ReactContextBaseJavaModule {
   private  Promise mPromise;
    public static final String TAG = "ALiRecognizeModule--->";

    public ALiRecognizeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void aliVoiceRecognition(String token, Promise promise) {
        // Only one promise is held at a time, so a second call replaces the first before it
        // settles.
        mPromise = promise;
        XPermissionUtils.requestAudioPermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                startRecognizer(token);
            }

            @Override
            public void disagree() {
                // If microphone permission is denied, the promise is rejected with a fixed message
                // and recognition never starts.
                mPromise.reject("麦克风权限未打开");
            }
        });

    }

    @ReactMethod
    public void voiceRecognizeWithNativeWindow(String token, Promise promise) {
        mPromise = promise;
    }

    @ReactMethod
    public void closeRecognition(Promise promise) {
    }

    @Override
    public String getName() {
        return "ALiRecognizeModule";
    }


    public void startRecognizer(final String token) {

    }

    /**
     * Holds the promise through a weak reference, so a queued message does not keep the promise
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Promise> mPromise;

        public MyHandler(Promise promise) {
            mPromise = new WeakReference<>(promise);
        }

        @Override
        public void handleMessage(Message msg) {
            // The speech dialog is closed first, whether the result is usable or not.
            AlertDialogUtil.closeSpeechDailog();
            // A what of -1 or a null obj counts as nothing heard and rejects.
            if (msg.what != -1 && msg.obj != null) {
                String result = (String) msg.obj;
                String text = null;
                // An empty result, or JSON without a payload key, resolves with null rather than
                // rejecting.
                if (!result.equals("")) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.containsKey("payload")) {
                        text = jsonObject.getJSONObject("payload").getString("result");//解析识别结果
                    }
                }
                Logger.d(TAG + "result:" + text);
                mPromise.get().resolve(text);
            } else {
                Logger.d(TAG + "Empty message received.");
                mPromise.get().reject("亲,我没有听清哦");
            }
        }
    }


}
