/*
 * Exposes speech recognition to JavaScript as promise-returning methods. Each start method asks
 * for microphone permission, then startRecognizer runs Android's SpeechRecognizer on free-form
 * Mandarin speech. The listener packs the first result into a JSON string and posts it to a
 * MyHandler, or posts what -1 on any error. The handler closes the speech dialog, parses the
 * string back, and resolves the promise with the text or rejects it. The module keeps one
 * recognizer and the latest promise in fields, so a new request destroys the previous recognizer;
 * closeRecognition and teardown of the React instance destroy it too.
 * voiceRecognizeWithNativeWindow differs from aliVoiceRecognition only by showing the speech
 * dialog before listening.
 */
package com.rallevel.rn.weshop.rn.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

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
import java.util.ArrayList;

public class ALiRecognizeModule extends ReactContextBaseJavaModule {
   /**
    * Promise of the latest request; each start call overwrites it, and startRecognizer hands the
    * value current at that moment to its MyHandler.
    */
   private  Promise mPromise;
    /**
     * At most one recognizer exists at a time; startRecognizer sets it, and closeRecognition and
     * onCatalystInstanceDestroy destroy and clear it.
     */
    private SpeechRecognizer mRecognizer;
    public static final String TAG = "ALiRecognizeModule--->";

    public ALiRecognizeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // The null check covers a React instance torn down before any recognition started.
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void aliVoiceRecognition(String token, Promise promise) {
        mPromise = promise;
        XPermissionUtils.requestAudioPermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                startRecognizer(token);
            }

            @Override
            public void disagree() {
                // When permission is refused the promise is rejected and no recognizer is created.
                mPromise.reject("麦克风权限未打开");
            }
        });

    }

    @ReactMethod
    public void voiceRecognizeWithNativeWindow(String token, Promise promise) {
        mPromise = promise;
        XPermissionUtils.requestAudioPermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                // The speech dialog shows while the recognizer listens; MyHandler closes it with the result.
                AlertDialogUtil.showSpeechDialog(getCurrentActivity());
                startRecognizer(token);
            }

            @Override
            public void disagree() {
                mPromise.reject("麦克风权限未打开");
            }
        });
    }

    @ReactMethod
    public void closeRecognition(Promise promise) {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        AlertDialogUtil.closeSpeechDailog();
        // Resolves with null whether or not a recognizer existed.
        promise.resolve(null);
    }

    @Override
    public String getName() {
        return "ALiRecognizeModule";
    }


    /**
     * Recognises through the device's speech service (the cloud service the token is for is not part of this
     * app) and hands MyHandler its answer in the cloud service's form: {"payload":{"result":text}}, or what -1
     * when nothing was heard.
     */
    public void startRecognizer(final String token) {
        // The handler binds to the looper of the calling thread and captures the current mPromise,
        // so a later request that overwrites the field does not change which promise this
        // recognition settles.
        final MyHandler handler = new MyHandler(mPromise);
        // Destroying the old recognizer first keeps only one listening at a time.
        if (mRecognizer != null) {
            mRecognizer.destroy();
        }
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(getReactApplicationContext());
        mRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                JSONObject payload = new JSONObject();
                // Only the first candidate is kept; a missing or empty list gives a null result,
                // which handleMessage resolves as null rather than rejecting.
                payload.put("result", texts == null || texts.isEmpty() ? null : texts.get(0));
                JSONObject answer = new JSONObject();
                answer.put("payload", payload);
                // what 0 marks success, with the JSON string carried in obj; for example, a first
                // result of hello travels as {"payload":{"result":"hello"}} and resolves as hello.
                handler.obtainMessage(0, answer.toJSONString()).sendToTarget();
            }

            @Override
            public void onError(int error) {
                // Every error code ends the same way, as a rejection in handleMessage.
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognition language is fixed to zh-CN, whatever the device locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        mRecognizer.startListening(intent);
    }

    /**
     * Holds the promise strongly, so it stays alive until the result message is handled.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Promise> mPromise;
        private final Promise mHeldPromise;

        public MyHandler(Promise promise) {
            mHeldPromise = promise;
            mPromise = new WeakReference<>(promise);
        }

        @Override
        public void handleMessage(Message msg) {
            // Closed for both outcomes, including recognitions started by aliVoiceRecognition,
            // which shows no dialog.
            AlertDialogUtil.closeSpeechDailog();
            if (msg.what != -1 && msg.obj != null) {
                String result = (String) msg.obj;
                String text = null;
                // An empty string skips parsing and resolves null, and so does a JSON object
                // without a payload key.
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
