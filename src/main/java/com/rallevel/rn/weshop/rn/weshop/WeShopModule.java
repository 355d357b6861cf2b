/*
 * Connects a React Native app to native Android features: a loading overlay, file sizes, uploads
 * through WeShopALiOSS, contact picking, a date picker, sharing and mini-program launches through
 * WXShare and IWWAPI, third-party login, and the session data held by WeShopSDK. JS calls the
 * @ReactMethod methods. Each one reads its arguments, acts on whichever activity is current, and
 * answers through a Promise, a Callback, or an event sent by sendEvent. Show and hide requests for
 * the loading overlay pass through a main-looper Handler. Every upload first configures the shared
 * WeShopALiOSS singleton with initOSS and only then runs resetNumber and upload. Contact picking
 * is split in two: getContactInfo stores a promise, and the activity-result listener settles it
 * later.
 */
package com.rallevel.rn.weshop.rn.weshop;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bytedance.sdk.open.aweme.authorize.AuthImpl;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;
import com.mob.MobSDK;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.rallevel.rn.weshop.ali.AliOssResponse;
import com.rallevel.rn.weshop.ali.WeShopALiOSS;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.bean.AliSpeech;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.event.OpenNativePageEvent;
import com.rallevel.rn.weshop.event.ResetWdTokenEvent;
import com.rallevel.rn.weshop.event.TabHiddenEvent;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.login.LoginModel;
import com.rallevel.rn.weshop.net.NetUtils;
import com.rallevel.rn.weshop.net.mutual.DataBean;
import com.rallevel.rn.weshop.preference.PreferencesHelper;
import com.rallevel.rn.weshop.rxjava.RxBusUtils;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;
import com.rallevel.rn.weshop.utils.PhotoBitmapUtils;
import com.rallevel.rn.weshop.utils.StatusBarUtil;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.WXShare;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.rallevel.rn.weshop.web.RecordRean;
import com.rallevel.rn.weshop.wedgit.WSShareDialog;
import com.rallevel.rn.weshop.wedgit.timepicker.builder.TimePickerBuilder;
import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnTimeSelectListener;
import com.rallevel.rn.weshop.wedgit.timepicker.view.PhoneTimePickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeShopModule extends ReactContextBaseJavaModule {
    public static final String NUI_TAG = "NuiSDK";

    /**
     * Request code that getContactInfo passes to startActivityForResult; mActivityEventListener
     * matches it to recognise the contact-pick result among all results the React context
     * receives.
     */
    private final int REQUEST_CODE_LOAD_CONTACTS = 100;
    private final int REQUEST_CODE_CALL_PHONE = 101;
    private final int REQUEST_CODE_SEND_SMS = 102;
    /**
     * Static so that the static sendEvent can reach the JS emitter. Each new module instance
     * overwrites it with its own context, so events go to the bridge created most recently.
     */
    private static ReactApplicationContext mRAC;
    /**
     * Holds at most one pending contact request. A second getContactInfo call before the first
     * finishes replaces it, and every path that settles the promise sets the field back to null.
     */
    private Promise mContactPromise;
    /**
     * Built in initHandler on the main looper, so SHOW and HIDDEN are handled on the UI thread and
     * can be delayed or removed from the queue.
     */
    private Handler mHandler;
    /**
     * Message codes for mHandler: SHOW opens the loading view and HIDDEN closes it, but only on an
     * activity that implements WeShopLoading.
     */
    private final int SHOW = 0;
    private final int HIDDEN = 1;

    public WeShopModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mRAC = reactContext;
        initHandler(reactContext);
        // Registering this listener is what lets getContactInfo receive the picker result. Without
        // it, the stored promise would only be settled when permission is denied.
        reactContext.addActivityEventListener(mActivityEventListener);

    }

    @Override
    public String getName() {
        // JS reaches these methods under this module name, so every JS caller depends on this
        // exact string.
        return "WeShopModule";
    }

    // 向 RN 发送事件
    public static void sendEvent(String eventName, WritableMap params) {
        // Until a module instance has been built, mRAC is null and the event is dropped without
        // notice. Otherwise it goes to JS listeners registered for eventName through
        // RCTDeviceEventEmitter.
        if (mRAC != null) {
            mRAC.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    private void initHandler(ReactApplicationContext reactContext) {
        mHandler = new Handler(reactContext.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW:
                        // Each case reads getCurrentActivity again, so the overlay goes to the
                        // activity that is current when the message is handled, not when it was
                        // sent. An activity that is finishing is skipped, and one that does not
                        // implement WeShopLoading gets nothing.
                        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                            getCurrentActivity().runOnUiThread(() -> {
                                if (getCurrentActivity() instanceof WeShopLoading) {
                                    ((WeShopLoading) getCurrentActivity()).showWSLoading();
                                }
                            });
                        }
                        break;
                    case HIDDEN:
                        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                            getCurrentActivity().runOnUiThread(() -> {
                                if (getCurrentActivity() instanceof WeShopLoading) {
                                    ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                                }
                            });
                        }
                        break;
                }
            }
        };
    }

    /**
     * 显示loading
     */
    @ReactMethod
    public void showLoading() {
        if (mHandler != null) {
            // SHOW is sent at once, while hideLoading delays its message. A show that arrives
            // within 300 ms after a hide is therefore closed when the pending hide runs.
            mHandler.sendEmptyMessage(SHOW);
        }
    }

    /**
     * 隐藏loading
     */
    @ReactMethod
    public void hideLoading() {
        if (mHandler != null) {
            // Removing any queued HIDDEN before posting a new one turns hides into a debounce.
            // Three calls 100 ms apart give a single dismissal 300 ms after the last call.
            mHandler.removeMessages(HIDDEN);
            mHandler.sendEmptyMessageDelayed(HIDDEN, 300);
        }
    }

    @ReactMethod
    public void toast(final String msg) {
        // With no current activity the message is dropped and JS is not told.
        if (getCurrentActivity() != null) {
            ToastUtil.showToast(getCurrentActivity(), msg);
        }
    }

    /**
     * 获取文件大小
     *
     * @param uri
     * @param promise
     * @throws Exception
     */
    @ReactMethod
    public void getFileSize(String uri, Promise promise) throws Exception {
        if (uri != null && uri.startsWith("file://")) {
            uri = uri.replace("file://", "");
        }
        String realFilePath = FileUtils.getRealFilePath(getCurrentActivity(), Uri.parse(uri));
        File file = new File(realFilePath);
        long fileSize = 0L;
        //判断文件是否存在
        if (file.exists()) {
            // For a regular file, FileInputStream.available reports the bytes left to read, which
            // is the whole length on a fresh stream. Its int result is capped at
            // Integer.MAX_VALUE.
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                fileSize = fileInputStream.available();
            }
        } else {
            // A missing path is created as an empty file and the size stays 0. An IOException from
            // createNewFile leaves the method through its throws clause without resolving the
            // promise.
            file.createNewFile();
            Logger.e("获取文件大小不存在!");
        }
        WritableMap writableMap = Arguments.createMap();
        // The size is sent as a decimal string under "size": 2048 bytes gives {size: "2048"}.
        writableMap.putString("size", fileSize + "");
        promise.resolve(writableMap);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    @ReactMethod
    public void call(final String phone) {
        if (getCurrentActivity() == null) {
            return;
        }
        // ACTION_CALL places the call directly instead of opening the dialer, and it needs the
        // CALL_PHONE permission requested here. A refusal does nothing, and JS gets no answer in
        // either case.
        XPermissionUtils.requestCallPhonePermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                getCurrentActivity().startActivity(intent);
            }

            @Override
            public void disagree() {
            }
        });

    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param imageUri
     */
    @ReactMethod
    private void shareImageToWeChatMoments(String imageUri) {
        Log.e("分享图片到微信朋友圈", "shareImageToWeChatMoments==>" + imageUri);
        // The content URI is turned into a file path before it goes to WXShare. The only
        // difference from shareImageToWeChat is the final flag, which is 1 here and 0 there.
        WXShare.shareImageWithMob(getCurrentActivity(), PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(imageUri)), 1);
    }

    /**
     * 分享图片到微信好友
     *
     * @param imageUri
     */
    @ReactMethod
    private void shareImageToWeChat(String imageUri) {
        Log.e("分享图片到微信好友", "shareImageToWeChat==>" + imageUri);
        WXShare.shareImageWithMob(getCurrentActivity(), PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(imageUri)), 0);
    }


    /**
     * 分享图片URL到微信朋友圈
     *
     * @param imageUri
     */
    @ReactMethod
    private void shareImageUrlToWeChatMoments(String imageUri) {
        Log.e("分享图片Url到微信朋友圈", "shareImageToWeChatMoments==>" + imageUri);
        // Unlike the local-image variants, the URL goes to WXShare as given, without path
        // resolution. The final flag is 1 here and 0 in shareImageUrlToWeChat.
        WXShare.shareImageUrlWithMob(getCurrentActivity(), imageUri, 1);
    }

    /**
     * 分享图片URL到微信好友
     *
     * @param imageUri
     */
    @ReactMethod
    private void shareImageUrlToWeChat(String imageUri) {
        Log.e("分享图片Url到微信好友", "shareImageToWeChat==>" + imageUri);
        WXShare.shareImageUrlWithMob(getCurrentActivity(), imageUri, 0);
    }

    @ReactMethod
    private void shareImageToWeWork(ReadableMap readableMap) {
        // With no activity nothing is sent. The config keys are read straight from the map without
        // hasKey checks, and secret is read but not passed to the message.
        if (getCurrentActivity() == null) return;
        String imageUri = readableMap.getString("imagePath");
        String agentId = readableMap.getString("agentId");
        String corpId = readableMap.getString("corpId");
        String schema = readableMap.getString("schema");
        String secret = readableMap.getString("secret");
        // labelRes is the string resource of the app label; it is turned into text below for
        // appName.
        int labelRes = getCurrentActivity().getApplicationInfo().labelRes;

        IWWAPI iwwapi = WWAPIFactory.createWWAPI(getCurrentActivity());
        // A fresh IWWAPI is created and registered with the schema from JS on every call, so no
        // API state is kept between shares.
        iwwapi.registerApp(schema);

        WWMediaImage app = new WWMediaImage();
        // The file name is a fixed value; only filePath carries the caller's image.
        app.fileName = "testName";
        app.filePath = imageUri;
        app.appPkg = getCurrentActivity().getPackageName();
        app.appName = getCurrentActivity().getString(labelRes);
        app.appId = corpId;
        app.agentId = agentId;
        // The handler only recognises an auth response and sends nothing back, so JS gets no
        // result for this share.
        iwwapi.sendMessage(app, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage baseMessage) {

                if (baseMessage instanceof WWAuthMessage.Resp) {
                    WWAuthMessage.Resp resp = (WWAuthMessage.Resp) baseMessage;

                }
            }
        });
    }


    @ReactMethod
    private void openWeChatApp() {
        WXShare.openApp(getCurrentActivity());
    }

    @ReactMethod
    public void uploadOtherFile(final ReadableMap map, final Promise promise) {
        // Reads the upload settings. Gson parses the JSON string initParams into AliOssResponse,
        // bucketName and aliYunHost choose the bucket and endpoint, and the folder comes from
        // "fileName" here but from "folderName" in the other upload methods.
        final String fileName = map.getString("fileName");
        String url = map.getString("uri");
        String initParams = map.getString("initParams");
        String ossBucketName = map.getString("bucketName");
        String ossEndPoint = map.getString("aliYunHost");
        AliOssResponse aliOssResponse = CommUtil.getGson().fromJson(initParams, AliOssResponse.class);
        // Parsing runs before this check, so a malformed initParams fails even when there is no
        // activity. With no activity the method returns and the promise is never settled.
        if (getCurrentActivity() == null) {
            return;
        }
        // BRANCH_NAME is a static field of WeShopALiOSS that every upload shares. Two uploads
        // started close together both use whichever folder was set last.
        WeShopALiOSS.BRANCH_NAME = fileName;
        Logger.d("url:" + url);
        // uri holds a comma-separated list and empty pieces are skipped, so "a.jpg,,b.jpg" gives
        // two entries. Each entry is turned into a file path before upload.
        String[] urls = url.split(",");
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String s = urls[i];
            if (!TextUtils.isEmpty(s)) {
                Logger.d("uri:" + s);
                strings.add(FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(s)));
            }
        }

        // The upload starts only inside the initOSS completion callback, so OSS is configured with
        // these credentials first. resetNumber then clears the uploader's counters before the
        // batch starts.
        WeShopALiOSS.getInstance().initOSS(getCurrentActivity(), aliOssResponse, ossBucketName, ossEndPoint, () -> {
            if (getCurrentActivity() instanceof WeShopLoading) {
                ((WeShopLoading) getCurrentActivity()).showWSLoading();
            }
            WeShopALiOSS.getInstance().resetNumber();
            WeShopALiOSS.getInstance().upload(strings, true, false, new WeShopALiOSS.ListCallback() {


                @Override
                public void onProgressUpdate(long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(List<String> urlList, List<String> pathList) {
                    // Builds [{url: ...}, ...] in the order urlList gives. The promise is resolved
                    // before the loading view is dismissed.
                    WritableArray writableArray = Arguments.createArray();
                    for (String l : urlList) {
                        Logger.d("l:" + l);
                        WritableMap map = Arguments.createMap();
                        map.putString("url", l);
                        writableArray.pushMap(map);
                    }
                    promise.resolve(writableArray);
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onSuccessBean(List<RecordRean> urlList, List<String> pathList) {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                    // The rejection carries only a fixed message; no failure detail is passed on.
                    promise.reject("上传失败");
                }
            });
        });

    }

    @ReactMethod
    public void uploadFile(final ReadableMap map, final Promise promise) {
        // Same steps as uploadOtherFile, except that the folder key is "folderName" and the
        // uploader's uploadFile is used with ListCallback2, whose progress callback also reports
        // which file is being sent.
        final String fileName = map.getString("folderName");
        String url = map.getString("uri");
        String initParams = map.getString("initParams");
        String ossBucketName = map.getString("bucketName");
        String ossEndPoint = map.getString("aliYunHost");
        AliOssResponse aliOssResponse = CommUtil.getGson().fromJson(initParams, AliOssResponse.class);
        if (getCurrentActivity() == null) {
            return;
        }
        WeShopALiOSS.BRANCH_NAME = fileName;
        Logger.d("url:" + url);
        String[] urls = url.split(",");
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String s = urls[i];
            if (!TextUtils.isEmpty(s)) {
                Logger.d("uri:" + s);
                strings.add(FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(s)));
            }
        }

        WeShopALiOSS.getInstance().initOSS(getCurrentActivity(), aliOssResponse, ossBucketName, ossEndPoint, () -> {
            if (getCurrentActivity() instanceof WeShopLoading) {
                ((WeShopLoading) getCurrentActivity()).showWSLoading();
            }
            WeShopALiOSS.getInstance().resetNumber();
            WeShopALiOSS.getInstance().uploadFile(strings, false, false, new WeShopALiOSS.ListCallback2() {


                @Override
                public void onSuccess(List<String> urlList, List<String> pathList) {
                    WritableArray writableArray = Arguments.createArray();
                    for (String l : urlList) {
                        Logger.d("l:" + l);
                        WritableMap map = Arguments.createMap();
                        map.putString("url", l);
                        writableArray.pushMap(map);
                    }
                    promise.resolve(writableArray);
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onSuccessBean(List<RecordRean> urlList, List<String> pathList) {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                    promise.reject("上传失败");
                }

                @Override
                public void onProgressUpdate(long currentSize, long totalSize, int index, int size) {
                    // The progress text shows the file position and a percentage. The third of
                    // five files at 300 of 600 bytes shows "3/5", a line break, then the upload
                    // label followed by "50%".
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).showWSLoading( index + "/" + size+ "\n上传中"+getPercent(currentSize, totalSize));
                    }
                }
            });
        });

    }

    @ReactMethod
    public void uploadImage(final ReadableMap map, final Promise promise) {
        // Same steps and settings as uploadOtherFile, with the folder read from "folderName". The
        // uploader call and callbacks match that method, and progress is not shown.
        final String fileName = map.getString("folderName");
        String url = map.getString("uri");
        String initParams = map.getString("initParams");
        String ossBucketName = map.getString("bucketName");
        String ossEndPoint = map.getString("aliYunHost");
        AliOssResponse aliOssResponse = CommUtil.getGson().fromJson(initParams, AliOssResponse.class);
        if (getCurrentActivity() == null) {
            return;
        }
        WeShopALiOSS.BRANCH_NAME = fileName;
        Logger.d("url:" + url);
        String[] urls = url.split(",");
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String s = urls[i];
            if (!TextUtils.isEmpty(s)) {
                Logger.d("uri:" + s);
                strings.add(FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(s)));
            }
        }

        WeShopALiOSS.getInstance().initOSS(getCurrentActivity(), aliOssResponse, ossBucketName, ossEndPoint, () -> {
            if (getCurrentActivity() instanceof WeShopLoading) {
                ((WeShopLoading) getCurrentActivity()).showWSLoading();
            }
            WeShopALiOSS.getInstance().resetNumber();
            WeShopALiOSS.getInstance().upload(strings, true, false, new WeShopALiOSS.ListCallback() {


                @Override
                public void onProgressUpdate(long currentSize, long totalSize) {

                }

                @Override
                public void onSuccess(List<String> urlList, List<String> pathList) {
                    WritableArray writableArray = Arguments.createArray();
                    for (String l : urlList) {
                        Logger.d("l:" + l);
                        WritableMap map = Arguments.createMap();
                        map.putString("url", l);
                        writableArray.pushMap(map);
                    }
                    promise.resolve(writableArray);
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onSuccessBean(List<RecordRean> urlList, List<String> pathList) {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                    promise.reject("上传失败");
                }
            });
        });

    }

    @ReactMethod
    public void uploadVideo(final ReadableMap map, final Promise promise) {
        String fileName = map.getString("folderName");
        String videoPath = map.getString("uri");
        String initParams = map.getString("initParams");
        String ossBucketName = map.getString("bucketName");
        String ossEndPoint = map.getString("aliYunHost");
        AliOssResponse aliOssResponse = CommUtil.getGson().fromJson(initParams, AliOssResponse.class);
        if (getCurrentActivity() == null) {
            return;
        }
        if (videoPath != null && videoPath.startsWith("file://")) {
            videoPath = videoPath.replace("file://", "");
        }
        WeShopALiOSS.BRANCH_NAME = fileName;
        String realFilePath = FileUtils.getRealFilePath(getCurrentActivity(), Uri.parse(videoPath));
        Logger.d("videoPath:" + realFilePath);
        List<String> videoPaths = new ArrayList<>();
        videoPaths.add(realFilePath);
        // No loading view is opened before the upload starts; onProgressUpdate opens or updates it
        // as bytes are sent.
        WeShopALiOSS.getInstance().initOSS(getCurrentActivity(), aliOssResponse, ossBucketName, ossEndPoint, () -> {
            WeShopALiOSS.getInstance().resetNumber();
            WeShopALiOSS.getInstance().upload(videoPaths, false, false, new WeShopALiOSS.ListCallback() {
                @Override
                public void onSuccess(List<String> urlList, List<String> uploadPaths) {
                    WritableMap writableMap = Arguments.createMap();
                    // The first returned URL is sent as videoUrl. An empty urlList would make
                    // get(0) throw IndexOutOfBoundsException.
                    writableMap.putString("videoUrl", urlList.get(0));
                    promise.resolve(writableMap);
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onProgressUpdate(long currentSize, long totalSize) {
                    // For example, 5 MB sent of 20 MB shows the upload label followed by "25%".
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).showWSLoading("上传中"+getPercent(currentSize, totalSize));
                    }
                }

                @Override
                public void onFailure() {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                    promise.reject("上传失败");
                }

                @Override
                public void onSuccessBean(List<RecordRean> urlList, List<String> uploadPaths) {

                }
            });
        });
    }

    /**
     * 获取百分比
     *
     * @param value1
     * @param value2
     * @return
     */
    private String getPercent(long value1, long value2) {
        // Divides to two decimal places with HALF_UP, then scales to a whole percentage. 1 of 3
        // gives 0.33 and "33%"; 2 of 3 gives 0.67 and "67%". A total of 0 makes divide throw
        // ArithmeticException.
        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);
        return ((int) (bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100)) + "%";
    }


    /**
     * The result arrives later through mActivityEventListener under REQUEST_CODE_LOAD_CONTACTS. A
     * denied permission rejects the promise; a missing activity leaves it unanswered.
     */
    @ReactMethod
    public void getContactInfo(Promise promise) {

        if (getCurrentActivity() == null) {
            return;
        }
        // The promise is stored before permission is requested, because both the denial path and
        // the later activity result read it from this field.
        mContactPromise = promise;
        XPermissionUtils.requestContactsPermission(getCurrentActivity(), new PermissionCallback() {
            @Override
            public void agree() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The contact-directory type opens the system contact picker. Its result comes
                // back to mActivityEventListener under REQUEST_CODE_LOAD_CONTACTS.
                intent.setType("vnd.android.cursor.dir/contact");
                getCurrentActivity().startActivityForResult(intent, REQUEST_CODE_LOAD_CONTACTS);
            }

            @Override
            public void disagree() {
                if (mContactPromise != null) {
                    mContactPromise.reject("未授予通讯录权限");
                    mContactPromise = null;
                }
            }
        });

    }


    /**
     * Sees every activity result of the React context but acts only on REQUEST_CODE_LOAD_CONTACTS.
     * Three checks run in order, and because each one clears mContactPromise after settling it,
     * the promise is settled at most once.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

            Log.d("onActivityResult", "requestCode---=" + requestCode + "---resultCode---=" + resultCode + "---data---=" + data);
            // Cancelling the picker rejects here and clears the field, which keeps the final check
            // below from rejecting a second time.
            if (requestCode == REQUEST_CODE_LOAD_CONTACTS && resultCode != Activity.RESULT_OK && mContactPromise != null) {
                mContactPromise.reject("取消选择联系人");
                mContactPromise = null;
            }
            // A successful contact pick with data is handled below. A cancelled pick, or a pick
            // that gives no number, rejects the stored promise; all other results are ignored.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOAD_CONTACTS && data != null) {

                // 获得联系人的信息
                Uri contactData = data.getData();
                // managedQuery on the picked contact URI returns the contact row. HAS_PHONE_NUMBER
                // and _ID are read from its first row.
                Cursor cursor = getCurrentActivity().managedQuery(contactData, null, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int phoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // Phone numbers are looked up by CONTACT_ID in the phone data table, with
                        // the id joined directly into the selection string.
                        if (phoneNum > 0) {
                            //得到手机号码
                            Cursor phones = getCurrentActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contact_id, null, null);
                            // The first phone number of the contact resolves the promise and
                            // clears it, so JS receives only that number.
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                // 去除空格+86-
                                String change = phoneNumber.replace(" ", "").replace("+86", "").replace("-", "");
                                // Resolves with the name and the cleaned number joined by "-". A
                                // display name N with "+86 138-0000-0000" gives "N-13800000000".
                                if (mContactPromise != null) {
                                    mContactPromise.resolve(name + "-" + change);
                                    mContactPromise = null;
                                }
                            }
                            // Only the phones cursor is closed here; the cursor from managedQuery
                            // is left to the activity that manages it.
                            if (!phones.isClosed()) {
                                phones.close();
                            }
                        }
                    }
                }
            }
            // Runs last, so any path above that left the promise set ends in this rejection: no
            // cursor row, no phone flag, or an empty phone cursor.
            if (requestCode == REQUEST_CODE_LOAD_CONTACTS && mContactPromise != null) {
                mContactPromise.reject("未选择联系人号码");
                mContactPromise = null;
            }
        }
    };

    private void killAppProcess() {
        // With no current activity nothing is killed. Otherwise each other process of this app
        // that ActivityManager lists is killed first, then this process, and System.exit follows.
        if (getCurrentActivity() != null) {
            //注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
            ActivityManager mActivityManager = (ActivityManager) getCurrentActivity().getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningApp : runningApps) {
                if (runningApp.pid != android.os.Process.myPid()) {
                    android.os.Process.killProcess(runningApp.pid);
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @ReactMethod
    public void pickDateTime(final ReadableMap params, final Promise promise) {
        final String title = params.getString("title");
        // All dates arrive as epoch milliseconds in strings, and the initial selection defaults to
        // now. A non-numeric string makes Long.parseLong throw NumberFormatException.
        String originDate = params.getString("date");
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(originDate)) {
            calendar.setTime(new Date(Long.parseLong(originDate)));
        }
        Calendar startDate = Calendar.getInstance();
        // startDate defaults to epoch 0 and is shared by the minDate and maxDate branches. A
        // maxDate sent without minDate therefore gives a range from epoch 0 to maxDate.
        startDate.setTime(new Date(0));
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getCurrentActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                WritableMap map = Arguments.createMap();
                map.putString("time", String.valueOf(date.getTime()));
                promise.resolve(map);
            }
        }).isDialog(true).setDate(calendar).setTitleText(title).setSubmitColor(0xFF5AC9D4);
        if (params.hasKey("minDate")) {
            String minDate = params.getString("minDate");
            startDate.setTime(new Date(Long.parseLong(minDate)));
            // setStartDate is applied only when minDate is present. When maxDate is present,
            // setRangDate sets both ends, using startDate whether or not it was changed.
            timePickerBuilder.setStartDate(startDate);
        }
        if (params.hasKey("maxDate")) {
            String maxDate = params.getString("maxDate");
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(new Date(Long.parseLong(maxDate)));
            timePickerBuilder = timePickerBuilder.setRangDate(startDate, endDate);
        }
        if (params.hasKey("type")) {
            int type = params.getInt("type");
            // type chooses the visible columns through a seven-flag array; the first six flags are
            // year through second, as the case comments show. Case 13 sets year and the seventh
            // flag, and a value outside 0 to 13 keeps the builder's default.
            switch (type) {
                //只显示年
                case 0:
                    timePickerBuilder.setType(new boolean[]{true, false, false, false, false, false, false});
                    break;
                //显示到月
                case 1:
                    timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false, false});
                    break;
                //显示到日
                case 2:
                    timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false, false});
                    break;
                //显示到时
                case 3:
                    timePickerBuilder.setType(new boolean[]{true, true, true, true, false, false, false});
                    break;
                //显示到分
                case 4:
                    timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false, false});
                    break;
                //显示到秒
                case 5:
                    timePickerBuilder.setType(new boolean[]{true, true, true, true, true, true, false});
                    break;
                //显示月、日
                case 6:
                    timePickerBuilder.setType(new boolean[]{false, true, true, false, false, false, false});
                    break;
                //显示月、日、时
                case 7:
                    timePickerBuilder.setType(new boolean[]{false, true, true, true, false, false, false});
                    break;
                //显示月、日、时、分
                case 8:
                    timePickerBuilder.setType(new boolean[]{false, true, true, true, true, false, false});
                    break;
                //显示月、日、时、分、秒
                case 9:
                    timePickerBuilder.setType(new boolean[]{false, true, true, true, true, true, false});
                    break;
                //显示时、分
                case 10:
                    timePickerBuilder.setType(new boolean[]{false, false, false, true, true, false, false});
                    break;
                //显示时、分、秒
                case 11:
                    timePickerBuilder.setType(new boolean[]{false, false, false, true, true, true, false});
                    break;
                //显示分、秒
                case 12:
                    timePickerBuilder.setType(new boolean[]{false, false, false, false, true, true, false});
                    break;
                case 13:
                    timePickerBuilder.setType(new boolean[]{true, false, false, false, false, false, true});
                    break;
            }
        }
        // The builder was given the current activity when it was created, and the view is shown
        // from the thread that called this method.
        PhoneTimePickerView phoneTimePickerView = timePickerBuilder.build();
        phoneTimePickerView.show();
    }

    /**
     * 微信开启小程序
     *
     * @param params
     */
    @ReactMethod
    public void openWeChat(final ReadableMap params) {
        // The map is copied into a JSONObject, so a missing key throws JSONException instead of
        // returning null. The exception is only printed, and the values not yet read stay empty.
        JSONObject jsonObject = convertToJSONObject(params);
        String shopId = "";
        String path = "";
        String userName = "";
        try {
            shopId = jsonObject.getString("shopId");
            // shopId is appended to a fixed page path: shopId "42" gives
            // "pages/index/index?shopId=42". If shopId is missing, reading stops there and both
            // path and userName stay empty.
            path = "pages/index/index?shopId=" + shopId;
            userName = jsonObject.getString("userName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int type = 0;
        // miniProgramType is read from the ReadableMap itself, not from the JSON copy, and
        // defaults to 0.
        if (params.hasKey("miniProgramType")) {
            type = params.getInt("miniProgramType");
        }

        Logger.d("openWeChat  shopId===>" + shopId);
        Logger.d("openWeChat  path===>" + path);
        Logger.d("openWeChat  userName===>" + userName);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        WXShare.openMiniProgram(getCurrentActivity(), userName, path, type);
    }

    /**
     * 微信开启小程序
     *
     * @param params
     */
    @ReactMethod
    public void openWeChatPath(final ReadableMap params) {
        JSONObject jsonObject = convertToJSONObject(params);
        String path = "";
        String userName = "";
        try {
            // Same as openWeChat, except that the page path is taken from JS as it is instead of
            // being built from a shop id.
            path = jsonObject.getString("path");
            userName = jsonObject.getString("userName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int type = 0;
        if (params.hasKey("miniProgramType")) {
            type = params.getInt("miniProgramType");
        }
        Logger.d("openWeChat  path===>" + path);
        Logger.d("openWeChat  userName===>" + userName);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        WXShare.openMiniProgram(getCurrentActivity(), userName, path, type);
    }

    /**
     * 分享小程序
     *
     * @param params
     */
    @ReactMethod
    public void shareWXMiniProgram(final ReadableMap params) {

        JSONObject jsonObject = convertToJSONObject(params);
        String title = "";
        String description = "";
        String url = "";
        String userName = "";
        String path = "";
        String imageUrl = "";
        int type = 0;
        // Keys are read in a fixed order inside one try block, so the first missing key leaves it
        // and every later field at its default. For example, without "url", the values for
        // imageUrl, path, userName and the type stay empty or 0 even when JS sent them.
        try {
            title = jsonObject.getString("title");
            description = jsonObject.getString("description");
            url = jsonObject.getString("url");
            imageUrl = jsonObject.getString("imageUrl");
            path = jsonObject.getString("path");
            userName = jsonObject.getString("userName");
            if (jsonObject.has("miniProgramType")) {
                type = jsonObject.getInt("miniProgramType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("shareWXMiniProgram  title===>" + title);
        Logger.d("shareWXMiniProgram  description===>" + description);
        Logger.d("shareWXMiniProgram  url===>" + url);
        Logger.d("shareWXMiniProgram  imageUrl===>" + imageUrl);
        Logger.d("shareWXMiniProgram  path===>" + path);
        Logger.d("shareWXMiniProgram  userName===>" + userName);
        Logger.d("shareWXMiniProgram  miniProgramType===>" + type);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        // All collected values go to WXShare's Mob-based mini-program share.
        // shareWXMiniProgramWithWeChat reads the same keys and calls shareMiniProgramWithWeChat
        // instead.
        WXShare.shareMiniProgramWithMob(getCurrentActivity(), userName, title, description, path, imageUrl, url, type);
    }

    @ReactMethod
    public void shareWXMiniProgramWithWeChat(final ReadableMap params) {

        JSONObject jsonObject = convertToJSONObject(params);
        String title = "";
        String description = "";
        String url = "";
        String userName = "";
        String path = "";
        String imageUrl = "";
        int type = 0;
        try {
            title = jsonObject.getString("title");
            description = jsonObject.getString("description");
            url = jsonObject.getString("url");
            imageUrl = jsonObject.getString("imageUrl");
            path = jsonObject.getString("path");
            userName = jsonObject.getString("userName");
            if (jsonObject.has("miniProgramType")) {
                type = jsonObject.getInt("miniProgramType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("shareWXMiniProgram  title===>" + title);
        Logger.d("shareWXMiniProgram  description===>" + description);
        Logger.d("shareWXMiniProgram  url===>" + url);
        Logger.d("shareWXMiniProgram  imageUrl===>" + imageUrl);
        Logger.d("shareWXMiniProgram  path===>" + path);
        Logger.d("shareWXMiniProgram  userName===>" + userName);
        Logger.d("shareWXMiniProgram  miniProgramType===>" + type);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        WXShare.shareMiniProgramWithWeChat(getCurrentActivity(), userName, title, description, path, imageUrl, url, type);
    }


    @ReactMethod
    public void shareWXMiniProgramByPath(final ReadableMap params) {

        JSONObject jsonObject = convertToJSONObject(params);
        String title = "";
        String description = "";
        String url = "";
        String userName = "";
        String path = "";
        String imagePath = "";
        int type = 0;
        try {
            title = jsonObject.getString("title");
            description = jsonObject.getString("description");
            url = jsonObject.getString("url");
            // Reads "imagePath" in place of "imageUrl", with the same reading order as
            // shareWXMiniProgram. That path is resolved to a real file path when it is passed to
            // WXShare.
            imagePath = jsonObject.getString("imagePath");
            path = jsonObject.getString("path");
            userName = jsonObject.getString("userName");
            if (jsonObject.has("miniProgramType")) {
                type = jsonObject.getInt("miniProgramType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("shareWXMiniProgram  title===>" + title);
        Logger.d("shareWXMiniProgram  description===>" + description);
        Logger.d("shareWXMiniProgram  url===>" + url);
        Logger.d("shareWXMiniProgram  imagePath===>" + imagePath);
        Logger.d("shareWXMiniProgram  path===>" + path);
        Logger.d("shareWXMiniProgram  userName===>" + userName);
        Logger.d("shareWXMiniProgram  miniProgramType===>" + type);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        WXShare.shareMiniProgramWithMobByPath(getCurrentActivity(), userName, title, description, path, PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(imagePath)), url, type);
    }

    /**
     * 分享文章到微信
     */
    @ReactMethod
    public void shareWithWechatSession(ReadableMap params) {
        shareArticleToWechat(params, 0);
    }

    /**
     * 分享文章到朋友圈
     */
    @ReactMethod
    public void shareWithWechatTimeline(ReadableMap params) {
        shareArticleToWechat(params, 1);
    }

    @ReactMethod
    public void shareWithQQ(ReadableMap params) {
        // The QQ entry points share one helper: this one passes 0 and shareWithQZone passes 1.
        shareArticleToQQ(params, 0);
    }

    @ReactMethod
    public void shareWithQZone(ReadableMap params) {
        shareArticleToQQ(params, 1);
    }

    @ReactMethod
    public void shareWithWeWorkSession(ReadableMap params) {

        if (getCurrentActivity() == null) return;
        // Without agentId the call ends with a toast. The text fields are optional and default to
        // empty strings.
        if (!params.hasKey("agentId")) {
            ToastUtil.showToast(getCurrentActivity(), "请在后台添加企业微信分享配置");
            return;
        }
        JSONObject jsonObject = convertToJSONObject(params);
        String shareTitle = params.hasKey("shareTitle") ? params.getString("shareTitle") : "";
        String shareUrl = params.hasKey("shareUrl") ? params.getString("shareUrl") : "";
        String content = params.hasKey("content") ? params.getString("content") : "";
        String imageUrl = params.hasKey("imageUrl") ? params.getString("imageUrl") : "";

        String agentId = params.getString("agentId");
        String corpId = params.getString("corpId");
        String schema = params.getString("schema");
        String secret = params.getString("secret");
        int labelRes = getCurrentActivity().getApplicationInfo().labelRes;

        IWWAPI iwwapi = WWAPIFactory.createWWAPI(getCurrentActivity());
        iwwapi.registerApp(schema);
        // The share is sent only when the client app is installed; otherwise the user sees a toast
        // and JS gets no result.
        if (iwwapi.isWWAppInstalled()) {
            WWMediaLink app = new WWMediaLink();
            // When no imageUrl is given, the thumbnail falls back to shareLogo.png in the app's
            // internal files directory.
            app.thumbUrl = StringUtils.isEmpty(imageUrl) ? getCurrentActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/shareLogo.png" : imageUrl;
            app.webpageUrl = shareUrl;
            app.title = shareTitle;
            // Both a null and an empty content are replaced by a fixed prompt text, so the card
            // never shows an empty description.
            app.description = TextUtils.isEmpty(content) ? "点击查看更多" : content;
            app.appPkg = getCurrentActivity().getPackageName();
            app.appName = getCurrentActivity().getString(labelRes);
            app.appId = corpId;
            app.agentId = agentId;
            iwwapi.sendMessage(app, new IWWAPIEventHandler() {
                @Override
                public void handleResp(BaseMessage baseMessage) {

                    if (baseMessage instanceof WWAuthMessage.Resp) {
                        WWAuthMessage.Resp resp = (WWAuthMessage.Resp) baseMessage;
                    }
                }
            });
        } else {
            ToastUtil.showToast(getCurrentActivity(), "请安装企业微信");
        }
    }

    /**
     * 分享小程序到企业微信
     */
    @ReactMethod
    public void shareMiniProgramToWW(ReadableMap params) {
        if (getCurrentActivity() == null) return;
        if (!params.hasKey("agentId")) {
            ToastUtil.showToast(getCurrentActivity(), "请在后台添加企业微信分享配置");
            return;
        }
        // Optional keys become empty strings and the type defaults to 0. Unlike
        // shareWithWeWorkSession, this method does not check whether the client app is installed
        // before handing everything to WXShare.
        String shareTitle = params.hasKey("title") ? params.getString("title") : "";
        String content = params.hasKey("description") ? params.getString("description") : "";
        String imageUrl = params.hasKey("imageUrl") ? params.getString("imageUrl") : "";
        String shareUrl = params.hasKey("url") ? params.getString("url") : "";
        String userName = params.hasKey("userName") ? params.getString("userName") : "";
        String path = params.hasKey("path") ? params.getString("path") : "";
        int type = 0;
        if (params.hasKey("miniProgramType")) {
            type = params.getInt("miniProgramType");
        }

        String agentId = params.getString("agentId");
        String corpId = params.getString("corpId");
        String schema = params.getString("schema");
        String secret = params.getString("secret");
        WXShare.shareMiniProgramToWW(getCurrentActivity(), agentId, corpId, schema, userName, shareTitle, content, path, imageUrl, shareUrl, type);
    }


    private void shareArticleToWechat(ReadableMap params, int type) {
        if (getCurrentActivity() == null) return;
        // Shared by the session and timeline entry points, which pass 0 and 1. Each missing key
        // becomes an empty string, and type goes to WXShare unchanged.
        String shareTitle = params.hasKey("shareTitle") ? params.getString("shareTitle") : "";
        String content = params.hasKey("content") ? params.getString("content") : "";
        String imageUrl = params.hasKey("imageUrl") ? params.getString("imageUrl") : "";
        String shareUrl = params.hasKey("shareUrl") ? params.getString("shareUrl") : "";
        WXShare.shareArticleWithMob(getCurrentActivity(), shareTitle, content, shareUrl, imageUrl, type);
    }

    private void shareArticleToQQ(ReadableMap params, int type) {
        if (getCurrentActivity() == null) return;
        // Same reading rules as shareArticleToWechat, but the values go to WXShare's QQ share
        // method.
        String shareTitle = params.hasKey("shareTitle") ? params.getString("shareTitle") : "";
        String content = params.hasKey("content") ? params.getString("content") : "";
        String imageUrl = params.hasKey("imageUrl") ? params.getString("imageUrl") : "";
        String shareUrl = params.hasKey("shareUrl") ? params.getString("shareUrl") : "";
        WXShare.shareArticleToQQWithMob(getCurrentActivity(), shareTitle, content, shareUrl, imageUrl, type);
    }

    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encodes the bitmap as PNG into memory. The recycle comes after compress because a
        // recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before the stream is closed; an error while closing is only
        // printed, and the result is still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // Returns the current time in milliseconds, prefixed with type when one is given: "img" at
        // 12345 ms gives "img12345", and null gives "12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public Bitmap getBitmap(int vectorDrawableId) {
        Bitmap bitmap = null;
        // Draws the drawable onto an ARGB_8888 bitmap at its intrinsic size. A drawable with no
        // intrinsic size reports -1, which Bitmap.createBitmap rejects with
        // IllegalArgumentException. It also requires a current activity.
        Drawable vectorDrawable = ContextCompat.getDrawable(getCurrentActivity().getApplicationContext(), vectorDrawableId);Canvas canvas = new Canvas();
        bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private JSONObject convertToJSONObject(final ReadableMap params) {
        if (params == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // The cast assumes that the bridge passed a ReadableNativeMap. toHashMap gives plain Java
        // values, and nested maps and arrays are stored as they are.
        HashMap<String, Object> map = ((ReadableNativeMap) params).toHashMap();
        for (String key : map.keySet()) {

            // Null values are skipped, so those keys are absent from the JSON. A later getString
            // on them throws the JSONException that callers catch.
            if (key == null || map.get(key) == null) {
                continue;
            }
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonObject;
    }


    @ReactMethod
    public void finish() {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // finish is called on the UI thread, on the activity checked here.
            activity.runOnUiThread(() -> activity.finish());
        }
    }


    @ReactMethod
    public void updateWeShopSDK(final ReadableMap params) {

        if (getCurrentActivity() == null) return;
        // baseUrl, appToken and wdToken are each updated only when present, so JS can send any
        // subset of them.
        if (params.hasKey("baseUrl")) {
            String baseUrl = params.getString("baseUrl");
            WeShopSDK.get().setBaseUrl(baseUrl);
        }
        if (params.hasKey("appToken")) {
            String appToken = params.getString("appToken");
            WeShopSDK.get().setAppToken(appToken);
        }
        if (params.hasKey("wdToken")) {
            String wdToken = params.getString("wdToken");
            WeShopSDK.get().setWdToken(wdToken);
        }
        // When userInfo is sent, the SDK's user is replaced by a new UserInfo that carries only
        // personId as its user id, read as an int. No other user field comes from JS.
        UserInfo info = new UserInfo();
        if (params.hasKey("userInfo")) {
            ReadableMap readableMap = params.getMap("userInfo");
            if (readableMap.hasKey("personId")) {
                info.setUserId(readableMap.getInt("personId"));
            }
            WeShopSDK.get().setUserInfo(info);
        }
    }

    @ReactMethod
    public void initMobSDK() {
        // The privacy grant is submitted before init; both calls work on MobSDK's global state and
        // need a current activity for the context.
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(getCurrentActivity().getApplicationContext());
    }

    @ReactMethod
    public void openShareDailog(String uri, final Promise promise) {
        // With no activity the promise is rejected. Otherwise it resolves with null as soon as the
        // dialog is set up, not after the user shares.
        if (getCurrentActivity() == null) {
            promise.reject("页面不存在");
            return;
        }
        Logger.d("accountmodule  openShareDailog===>" + uri);
        String realPath = PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(uri));
        Logger.d("accountmodule  getRealPathFromUri===>" + realPath);
        new WSShareDialog(getCurrentActivity()).setWechateData(realPath, false);
        promise.resolve(null);
    }

    @ReactMethod
    public void openShareDailog2(ReadableMap readableMap) {
        if (getCurrentActivity() == null) return;
        // posterUrl is resolved to a file path as in openShareDailog. The agent, corp and schema
        // values go to the dialog along with it, and JS gets no answer.
        String realPath = PhotoBitmapUtils.getRealPath(getCurrentActivity(), Uri.parse(readableMap.getString("posterUrl")));

        String agentId = readableMap.getString("agentId");
        String corpId = readableMap.getString("corpId");
        String schema = readableMap.getString("schema");
        Logger.d("accountmodule  getRealPathFromUri===>" + realPath);
        new WSShareDialog(getCurrentActivity()).setWechateData(realPath, false, agentId, corpId, schema);
    }

    /**
     * 打开本地界面
     */
    @ReactMethod
    public void openNativePage(ReadableMap readableMap) {
        if (getCurrentActivity() == null) return;
        String path = readableMap.hasKey("path") ? readableMap.getString("path") : "";
        // A missing or empty path ends the call with a toast.
        if (StringUtils.isEmpty(path)) {
            ToastUtil.showToast(getCurrentActivity(), "页面路径有误");
            return;
        }

        // Only these two paths are handled; any other non-empty path does nothing.
        if (path.equals("CustomerDetailPage")) {
            String customerId = readableMap.hasKey("customerId") ? readableMap.getString("customerId") : "";
            if (!StringUtils.isEmpty(customerId)) {
                // The page is opened by whichever subscriber listens for OpenNativePageEvent on
                // RxBusUtils; this module only posts the event.
                RxBusUtils.getDefault().post(new OpenNativePageEvent(path, customerId));
            } else {
                ToastUtil.showToast(getCurrentActivity(), "客户Id不能为空");
            }
        } else if (path.equals("ChooseReportBuildPage")) {
            String cMobile = readableMap.hasKey("cMobile") ? readableMap.getString("cMobile") : "";
            String cName = readableMap.hasKey("cName") ? readableMap.getString("cName") : "";
            // No check is made here: an empty mobile or name is posted as it is.
            RxBusUtils.getDefault().post(new OpenNativePageEvent(path, cMobile, cName));
        }
    }

    /**
     * rn tab 监听页面隐藏
     */

    @ReactMethod
    public void onTabHidden(boolean hidden) {
        // Posted on the RxBus for native subscribers; nothing is returned to JS.
        RxBusUtils.getDefault().post(new TabHiddenEvent(hidden));
    }

    /**
     * 获取用户信息
     */
    @ReactMethod
    public void getUserInfo(Promise promise) {
        // Three outcomes: with no SDK instance the promise resolves with null, an SDK without a
        // user rejects, and otherwise the user is mapped by getWriteAbleUser.
        if (WeShopSDK.get() != null) {
            UserInfo userInfo = WeShopSDK.get().getUserInfo();
            if (userInfo == null) {
                promise.reject("登录信息为空");
            } else {
                promise.resolve(getWriteAbleUser(userInfo));
            }
        } else {
            promise.resolve(null);
        }
    }

    /**
     * 获取md5值
     */
    @ReactMethod
    public void getMD5(ReadableMap readableMap, Promise promise) {
        Map<String, String> unSignedMap = new HashMap<>();
        // Each value is cast to String, so JS may pass only string values; a number would raise
        // ClassCastException. The copied map is then signed by NetUtils.getMD5Sign.
        Iterator<Map.Entry<String, Object>> entryIterator = readableMap.getEntryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> next = entryIterator.next();
            unSignedMap.put(next.getKey(), (String) next.getValue());
        }
        promise.resolve(NetUtils.getMD5Sign(unSignedMap));
    }

    /**
     * 获取城市信息
     *
     * @param promise
     */
    @ReactMethod
    public void getCityInfo(Promise promise) {
        // Rejects when no city is stored; otherwise resolves with cityName and cityCode taken from
        // the selected city.
        CityInfoBean cityInfoBean = WeShopSDK.get().getCityInfo();
        if (cityInfoBean == null) {
            promise.reject("城市信息为空");
        } else {
            promise.resolve(getWriteAbleCity(cityInfoBean));
        }
    }

    @ReactMethod
    public void resetWdToken() {
        // Only posts ResetWdTokenEvent for native subscribers; JS receives no result.
        RxBusUtils.getDefault().post(new ResetWdTokenEvent());
    }

    private WritableMap getWriteAbleCity(CityInfoBean cityInfoBean) {
        WritableMap map = Arguments.createMap();
        map.putString("cityName", cityInfoBean.getSelectCityName());
        map.putString("cityCode", cityInfoBean.getSelectCityCode());
        return map;
    }

    private WritableMap getWriteAbleUser(UserInfo userInfo) {
        WritableMap map = Arguments.createMap();
        map.putString("userName", userInfo.getUserName());
        map.putString("userType", userInfo.getUserType());
        // userId becomes a string by concatenation, so 1024 gives "1024". isInner is the only int
        // field, hrDeptName repeats storeName, and hrPostName is a fixed label.
        map.putString("userId", userInfo.getUserId() + "");
        map.putString("mobile", userInfo.getMobile());
        map.putInt("isInner", userInfo.getIsInner());
        map.putString("iconUrl", userInfo.getIconUrl());
        map.putString("areaCompanyId", userInfo.areaCompanyId);
        map.putString("areaCompanyName", userInfo.areaCompanyName);
        map.putString("hrDeptName", userInfo.storeName);
        map.putString("hrPostName", "经纪人");
        map.putString("trueName", userInfo.trueName);
        map.putString("fullName", userInfo.fullName);
        map.putString("storeName", userInfo.storeName);
        map.putString("dbid", userInfo.getDbid());
        map.putString("token", userInfo.getDeviceToken());
        map.putString("Authorization", userInfo.getAuthorization());
        return map;
    }

    /**
     * 设置底部导航栏
     * @param isVisible
     */
    @ReactMethod
    public void setNavBarVisibility(boolean isVisible){
        if (getCurrentActivity() == null) return;
        // Acts only on devices that report a navigation bar. The change runs on the UI thread, and
        // the current activity is read again when it runs.
        if(BarUtils.isSupportNavBar()){
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BarUtils.setNavBarVisibility(getCurrentActivity(),isVisible);
                }
            });
        }
    }

    @ReactMethod
    public void getNavBarHeight(Callback callback){
        // With no activity the callback gets 0, so JS gets exactly one answer on either path.
        if (getCurrentActivity() == null) {
            callback.invoke(0);
            return;
        }
        callback.invoke(StatusBarUtil.getNavigationBarHeight(getCurrentActivity()));
    }

    @ReactMethod
    public void douyinAuth(ReadableMap params) {
        if (getCurrentActivity() == null) return;
        String scope = "";
        // scope defaults to "user_info" and the state value is fixed. The result goes to the entry
        // activity named in callerLocalEntry, not to this module.
        if (params.hasKey("scope")) {
            scope = params.getString("scope");
        } else {
            scope = "user_info";
        }

        DouYinOpenApiFactory.create(getCurrentActivity());
        Authorization.Request request = new Authorization.Request();
        request.scope = scope;
        request.state = "example_state";
        request.callerLocalEntry = "com.rallevel.rn.weshop.douyinapi.DouYinEntryActivity";

        // create must run first, because getConfig reads the config that create set up; the client
        // key comes from it. The remaining string arguments go to authorizeNative unchanged.
        AuthImpl impl = new AuthImpl(DouYinOpenApiFactory.getConfig().clientKey);
        impl.authorizeNative(getCurrentActivity(), request, "com.ss.android.ugc.aweme","openauthorize.AwemeAuthorizedActivity","douyinapi.DouYinEntryActivity","opensdk-china-external","0.1.9.6");
    }

    @ReactMethod
    public void kuaishouAuth(ReadableMap params) {
        if (getCurrentActivity() == null) return;
        // Tries the main app first, then the nebula_app variant, then the web flow. An app is used
        // only when it is installed and supports the new auth API.
        if (validateKwaiSupport("kwai_app")) {
            //方式一 检测并使用Kwai客户端
            appLogin("kwai_app");
        } else if (validateKwaiSupport("nebula_app")) {
            //方式二 检测并使用NEBULA(极速版)客户端
            appLogin("nebula_app");
        } else {
            //方式三 使用H5授权
            h5Login();
        }
    }

    private void appLogin(String platformStr) {
        // Requests code-mode auth with login type 1 and only the given platform. The outcome
        // reaches loginListener.
        KwaiAuthRequest kwaiRequest = new KwaiAuthRequest.Builder()
                .setState("example_state")
                .setAuthMode("code")
                .setLoginType(1)
                .setPlatformArray(new String[]{platformStr})
                .build();
        //通过KwaiAuthRequest对象唤起快手、快手极速版app授权
        KwaiAuthAPI.getInstance().sendRequest(getCurrentActivity(), kwaiRequest, loginListener);
    }

    private void h5Login() {
        // Uses login type 2 with no platform list; the outcome reaches the same listener.
        KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState("example_state")
                .setAuthMode("code")
                .setLoginType(2)
                .build();
        KwaiAuthAPI.getInstance().sendRequest(getCurrentActivity(), request, loginListener);
    }


    /**
     * Every outcome is reported under one event name with type "24". Success passes the code and
     * the SDK's error text; failure passes an empty code and errorMsg; cancel passes an empty code
     * and a fixed message.
     */
    final ILoginListener loginListener = new ILoginListener() {
        @Override
        public void onSuccess(InternalResponse internalResponse) {
            sendEvent("WESHOP_DOUYIN_AUTH_EVENT", getParams(internalResponse.getCode(), internalResponse.getErrorMsg()));
        }

        @Override
        public void onFailed(String errorCode, int errorType, String errorMsg) {
            sendEvent("WESHOP_DOUYIN_AUTH_EVENT", getParams("", errorMsg));
        }

        @Override
        public void onCancel() {
            sendEvent("WESHOP_DOUYIN_AUTH_EVENT", getParams("", "取消授权"));
        }
    };

    private WritableMap getParams(String code, String errMsg) {
        // code and error are always present, though possibly empty, so JS can test code alone to
        // tell success apart.
        WritableMap map = Arguments.createMap();
        map.putString("code", code);
        map.putString("type", "24");
        map.putString("error", errMsg);
        return map;
    }


    private boolean validateKwaiSupport(String appPlatform) {
        ArrayList<String> installedPlatform =
                KwaiPlatformUtil.validateAppInstalled(getCurrentActivity(),
                        new String[]{appPlatform});

        // No installed app of this platform means false; otherwise the result is true only if
        // matchSupportAPI keeps at least one of them.
        if (installedPlatform.isEmpty()) {
            return false;
        }
        //检测当前客户端是否支持刚才的新授权API
        return !KwaiPlatformUtil.matchSupportAPI(getCurrentActivity(), installedPlatform).isEmpty();
    }


    @ReactMethod
    public void getAliSpeechToken() {
        LoginModel loginModel = new LoginModel(getCurrentActivity());
        // Stores the returned speech data in preferences when data is present. Errors are only
        // logged, and JS gets no answer either way.
        loginModel.getAliSpeechToken(new com.rallevel.rn.weshop.net.mutual.Callback<DataBean<AliSpeech>>() {
            @Override
            public void onErrorResponse(Throwable ex, String errorStr) {
                Logger.d("getAliSpeechToken--->", "onErrorResponse--->");
            }

            @Override
            public void onResponse(DataBean<AliSpeech> response) {
                if (response.data != null) {
                    PreferencesHelper.getInstance().setAliSpeech(response.data);
                }
            }
        });
    }

    /**
     * 请求存储权限
     */
    @ReactMethod
    public void requestStoragePermission(Callback callback) {
        // The interceptor supplies the title and message shown for the request. A React Native
        // callback can be invoked only once: it gets true when all permissions are granted, or
        // false with a message that tells permanent refusal apart from a plain denial.
        XXPermissions.with(getCurrentActivity())
                .permission(Permission.Group.STORAGE)
                .interceptor(new PermissionInterceptor() {
                    @Override
                    public String getTitle() {
                        return "存储权限";
                    }

                    @Override
                    public String getMessage() {
                        return AppUtils.getAppName() + "将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限";
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant, with all false, invokes nothing from this branch.
                        if (all) {
                            callback.invoke(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            callback.invoke(false, "被永久拒绝授权，请手动授予存储权限");
                        } else {
                            callback.invoke(false, "获取存储权限失败");
                        }
                    }
                });
    }
}
