/*
 * Exposes native Android helpers to React Native JavaScript under the module name "CommonModule":
 * status bar and fullscreen styling, a loading overlay, date and option pickers, file upload to
 * ALiOSS, location checks, emulator detection and app exit. UI work is moved onto the main thread,
 * either with runOnUiThread on the current activity or through a Handler bound to the main looper
 * that turns message codes into loading overlay calls. Most methods return early or do nothing
 * when no activity is attached. Results go back to JavaScript by resolving or rejecting the
 * Promise argument, often from a listener or callback that fires later.
 */
package com.rallevel.rn.weshop.rn.common;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.PhotoBitmapUtils;
import com.rallevel.rn.weshop.utils.StatusBarUtil;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.web.RecordRean;
import com.rallevel.rn.weshop.wedgit.timepicker.builder.OptionsPickerBuilder;
import com.rallevel.rn.weshop.wedgit.timepicker.builder.TimePickerBuilder;
import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnOptionsSelectListener;
import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnTimeSelectListener;
import com.rallevel.rn.weshop.wedgit.timepicker.view.OptionsPickerView;
import com.rallevel.rn.weshop.wedgit.timepicker.view.PhoneTimePickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonModule extends ReactContextBaseJavaModule {

    /**
     * The loading Handler is built here, once per module instance, so every loading method below
     * can rely on it after construction.
     */
    public CommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
        initHandler(reactContext);
    }


    @Override
    public String getName() {
        // JavaScript finds this module by this exact string, so renaming it breaks every JS
        // caller.
        return "CommonModule";
    }


    /**
     * Bound to the main looper; queued SHOW, HIDDEN and SHOW_WITH_TIP messages, some with delays,
     * drive the loading overlay.
     */
    private Handler mHandler;
    /**
     * Message codes for mHandler; each one must stay distinct because removeMessages cancels
     * pending messages by code.
     */
    private final int SHOW = 0;
    private final int HIDDEN = 1;
    private final int SHOW_WITH_TIP = 2;

    /**
     * Each message re-reads getCurrentActivity, so the overlay acts on whatever activity is
     * current when the message runs, not when it was sent.
     */
    private void initHandler(ReactApplicationContext reactContext){
        mHandler = new Handler(reactContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW:
                        // A missing or finishing activity makes the message a silent no-op; the
                        // overlay only works when the current activity implements WeShopLoading.
                        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                            getCurrentActivity().runOnUiThread(() -> {
                                if (getCurrentActivity() instanceof WeShopLoading) {
                                    ((WeShopLoading) getCurrentActivity()).showWSLoading();
                                }
                            });
                        }
                        break;
                    case SHOW_WITH_TIP:
                        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                            getCurrentActivity().runOnUiThread(() -> {
                                if (getCurrentActivity() instanceof WeShopLoading) {
                                    ((WeShopLoading) getCurrentActivity()).showWSLoading((String) msg.obj);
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

    //    设置Android状态栏透明
    @ReactMethod
    public void setStatusBarTrans() {
        // Status bar changes touch the window, so they run on the activity's UI thread; with no
        // activity the call does nothing.
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setColorForImageViewInFragment(getCurrentActivity(), Color.TRANSPARENT, null);
                    //亮色模式（黑色字体）
                    StatusBarUtil.setLightStatusBar(getCurrentActivity(), true);
                }
            });
        }
    }

    //设置Android状态栏背景颜色
    @ReactMethod
    public void setStatusBarColor(final String color) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color
                    // name, and throws IllegalArgumentException otherwise, here on the UI thread.
                    int colorInt = Color.parseColor(color);
                    StatusBarUtil.setColorForImageViewInFragment(getCurrentActivity(), colorInt, null);
                }
            });
        }
    }

    //设置字体色值
    @ReactMethod
    public void setLightStatusBar(final boolean isTrue) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setLightStatusBar(getCurrentActivity(), isTrue);
                }
            });
        }
    }

    //设置全屏
    @ReactMethod
    public void setFullScreen(final boolean isTrue) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // setFlags(flags, mask) changes only the bits in the mask, so passing 0 with
                    // the FLAG_FULLSCREEN mask clears fullscreen and true sets it.
                    int flag = isTrue ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
                    getCurrentActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            });
        }
    }

    //设置Android状态栏透明，黑色字
    @ReactMethod
    public void setStatusBarTransBlack() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same work as setStatusBarTrans: a transparent bar with the light (dark text)
                    // style.
                    StatusBarUtil.setColorForImageViewInFragment(getCurrentActivity(), Color.TRANSPARENT, null);
                    //亮色模式（黑色字体）
                    StatusBarUtil.setLightStatusBar(getCurrentActivity(), true);
                }
            });
        }
    }

    //设置Android状态栏透明，白色字
    @ReactMethod
    public void setStatusBarTransWhite() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setColorForImageViewInFragment(getCurrentActivity(), Color.TRANSPARENT, null);
                    //暗黑模式（白色字）
                    StatusBarUtil.setLightStatusBar(getCurrentActivity(), false);
                }
            });
        }
    }

    //设置Android状态栏黑色，白色字
    @ReactMethod
    public void setStatusBarBlack() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bar color is set first, then the text style, in the same order for each
                    // preset method.
                    StatusBarUtil.setColorForImageViewInFragment(getCurrentActivity(), Color.BLACK, null);
                    //暗黑模式（白色字）
                    StatusBarUtil.setLightStatusBar(getCurrentActivity(), false);
                }
            });
        }
    }

    //设置Android状态栏白色，黑色字
    @ReactMethod
    public void setStatusBarWhite() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setColorForImageViewInFragment(getCurrentActivity(), Color.WHITE, null);
                    //亮色模式（黑色字体）
                    StatusBarUtil.setLightStatusBar(getCurrentActivity(), true);
                }
            });
        }
    }

    //延迟显示加载动画
    @ReactMethod
    public void showLoadingDelay() {
        // Debounces the overlay: each call drops any SHOW still pending and restarts the 1500 ms
        // delay, so the overlay appears only if no hideLoadingDelay arrives in time.
        if(mHandler != null) {
            mHandler.removeMessages(SHOW);
            mHandler.sendEmptyMessageDelayed(SHOW, 1500);
        }
    }

    //延迟隐藏加载动画
    @ReactMethod
    public void hideLoadingDelay() {
        if(mHandler != null) {
            mHandler.removeMessages(HIDDEN);
            // Dropping the pending SHOW is what keeps short tasks from flashing the overlay:
            // showLoadingDelay at 0 ms and hideLoadingDelay at 1000 ms means SHOW never runs and
            // HIDDEN runs at 1300 ms.
            mHandler.removeMessages(SHOW);
            mHandler.sendEmptyMessageDelayed(HIDDEN, 300);
        }
    }

    //加载动画 start
    @ReactMethod
    public void showLoading() {
        if(mHandler != null) {
            // Sends SHOW right away and leaves any pending HIDDEN alone, so a hideLoading made
            // less than 300 ms earlier still hides the overlay afterwards.
            mHandler.sendEmptyMessage(SHOW);
        }
    }

    //加载动画 start
    @ReactMethod
    public void showTipLoading(String message) {
        if(mHandler != null) {
            // The tip text travels in msg.obj and the handler casts it back to String.
            Message msg = Message.obtain();
            msg.what = SHOW_WITH_TIP;
            msg.obj = message;
            mHandler.sendMessage(msg);
        }
    }

    //加载动画 end
    @ReactMethod
    public void hideLoading() {
        if(mHandler != null) {
            // Only an earlier pending HIDDEN is cancelled; a pending delayed SHOW from
            // showLoadingDelay is kept and can still show the overlay after this hide.
            mHandler.removeMessages(HIDDEN);
            mHandler.sendEmptyMessageDelayed(HIDDEN, 300);
        }
    }

    /**
     * Shows the message as a toast only when an activity is attached.
     */
    @ReactMethod
    public void toast(String message) {
        if (getCurrentActivity() != null) {
            ToastUtil.showToast(getCurrentActivity(), message);
        }
    }

    /**
     * Of the whole map, only the "$title" entry is used, to set the current activity's title on
     * the UI thread.
     */
    @ReactMethod
    public void setSensorsProperties(final ReadableMap properties) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If properties is null this gives null, and the NullPointerException from the
                    // next getString is caught below along with a missing "$title" key.
                    JSONObject jsonObject = convertToJSONObject(properties);
                    try {
                        String title = jsonObject.getString("$title");
                        getCurrentActivity().setTitle(title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * currentTime must be epoch milliseconds as a decimal string; a non-numeric value throws
     * NumberFormatException before any picker opens. The promise resolves only from the selection
     * listener.
     */
    @ReactMethod
    public void pickMonth(String currentTime, Promise promise) {
        Calendar calendar = Calendar.getInstance();
        calendar .setTime(new Date(Long.parseLong(currentTime)));
        Calendar rangCalendar = Calendar.getInstance();
        // The selectable range runs from epoch 0 up to the moment of the call.
        rangCalendar.setTime(new Date(0));
        PhoneTimePickerView timePicker = new TimePickerBuilder(getCurrentActivity(),new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                WritableMap response = Arguments.createMap();
                response.putString("time",String.valueOf(date.getTime()));
                promise.resolve(response);
            }
        }).isDialog(true).setDate(calendar)
                .setSubmitColor(0xff5AC9D4)
                .setRangDate(rangCalendar,Calendar.getInstance()).build();
        // hiddenDay is called after build and before show, leaving a month-level picker; the
        // selected time still resolves as full epoch milliseconds in "time".
        timePicker.hiddenDay();
        timePicker.show();
    }

    /**
     * params needs "title" and may carry "date", "minDate" and "maxDate" as epoch millisecond
     * strings and an int "type"; the picked time resolves as {time: millis string}.
     */
    @ReactMethod
    public void pickDateTime(ReadableMap params,Promise promise) {
        String title = params.getString("title");
        String date = params.getString("date");
        Calendar calendar = Calendar.getInstance();
        // An empty or non-numeric date keeps the current time as the initial selection.
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar .setTime(new Date(Long.parseLong(date)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Starts at epoch 0 and is moved by minDate, so maxDate alone still gives a range from
        // epoch 0.
        Calendar rangCalendar = Calendar.getInstance();
        rangCalendar.setTime(new Date(0));
        TimePickerBuilder builder = new TimePickerBuilder(getCurrentActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                WritableMap response = Arguments.createMap();
                response.putString("time",String.valueOf(date.getTime()));
                promise.resolve(response);
            }
        }).isDialog(true).setDate(calendar).setTitleText(title).setSubmitColor(0xff5AC9D4);
        if (params.hasKey("minDate")) {
            try {
                String time = params.getString("minDate");
                // rangCalendar is shared with the maxDate branch, so setRangDate later reuses this
                // start date.
                rangCalendar.setTime(new Date(Long.parseLong(time)));
                builder.setStartDate(rangCalendar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // If maxDate does not parse, temp stays at the current time, so the upper bound becomes
        // now.
        if (params.hasKey("maxDate")) {
            String maxDate = params.getString("maxDate");
            Calendar temp = Calendar.getInstance();
            try {
                temp.setTime(new Date(Long.parseLong(maxDate)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Handled after minDate so it pairs the final start date with the end date; e.g.
            // minDate "0" and maxDate "86400000" give a range from epoch 0 to one day later.
            builder= builder.setRangDate(rangCalendar,temp);
        }
        // Each type from 0 to 13 picks one seven-flag array for setType; any other value leaves
        // the builder's own default.
        if (params.hasKey("type")) {
            int type = params.getInt("type");
            switch (type) {
                case 0:
                    builder.setType(new boolean[]{true, false,false,false, false, false,false});
                    break;
                case 1:
                    builder.setType(new boolean[]{true, true,false,false, false, false,false});
                    break;
                case 2:
                    builder.setType(new boolean[]{true, true,true,false, false, false,false});
                    break;
                case 3:
                    builder.setType(new boolean[]{true, true,true,true, false, false,false});
                    break;
                case 4:
                    builder.setType(new boolean[]{true, true,true,true, true, false,false});
                    break;
                case 5:
                    builder.setType(new boolean[]{true, true,true,true, true, true,false});
                    break;
                case 6:
                    builder.setType(new boolean[]{false, true,true,false, false, false,false});
                    break;
                case 7:
                    builder.setType(new boolean[]{false, true,true,true, false, false,false});
                    break;
                case 8:
                    builder.setType(new boolean[]{false, true,true,true, true, false,false});
                    break;
                case 9:
                    builder.setType(new boolean[]{false, true,true,true, true, true,false});
                    break;
                case 10:
                    builder.setType(new boolean[]{false, false,false,true, true, false,false});
                    break;
                case 11:
                    builder.setType(new boolean[]{false, false,false,true, true, true,false});
                    break;
                case 12:
                    builder.setType(new boolean[]{false, false,false,false, true, true,false});
                    break;
                case 13:
                    // Type 13 is the only case that sets the seventh flag, alongside the first.
                    builder.setType(new boolean[]{true, false,false,false, false, false,true});
                    break;
            }
        }
        PhoneTimePickerView timePicker = builder.build();
        timePicker.show();
    }

    /**
     * params needs "data" (an array), "title" and an int "index"; the chosen entry's string form
     * resolves as {title}.
     */
    @ReactMethod
    public void onPickerData(ReadableMap params,Promise promise) {
        ReadableArray array = params.getArray("data");
        // toArrayList converts items to Java objects, and toString then gives the text shown for
        // each option.
        List<Object> data = array.toArrayList();
        String title = params.getString("title");
        int index = params.getInt("index");
        final List<String> options = new ArrayList<>();
        for (int i =0;i < data.size();i++) {
            options.add(data.get(i).toString());
        }
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getCurrentActivity(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                // options1 is the selected row, used to look up the same string that was shown.
                String tx = options.get(options1);
                WritableMap response = Arguments.createMap();
                response.putString("title",tx);
                promise.resolve(response);
            }

            @Override
            public void onRateOptionsSelect(double rate, View v) {}
        }).isDialog(true).setTitleText(title).setSubmitColor(0xff5AC9D4).build();
        optionsPickerView.setPicker(options);
        // index marks the initially selected row in options.
        optionsPickerView.setSelectOptions(index);
        optionsPickerView.show();
    }

    /**
     * 上传文件
     */
    @ReactMethod
    public void uploadFile(final String filePath,final Promise promise) {
        // A single path is wrapped in a one-item list so it shares the upload path with
        // uploadWatermarkImage.
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        updataImgListToAli(list,promise);
    }

    @ReactMethod
    public void openAppSettings() {
        if (getCurrentActivity() != null) {
            // The work is left to CommUtil.openSetting; with no activity nothing happens.
            CommUtil.openSetting(getCurrentActivity(), true);
        }
    }

    @ReactMethod
    public void openAppLocationService(){
        if (getCurrentActivity() != null) {
        Intent intent = new Intent();
        // Opens the system location-source settings screen, not this app's settings page.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void hasLocationPermission(Promise promise) {
        if (getCurrentActivity() != null) {
            // Only ACCESS_FINE_LOCATION is checked; with no activity the promise resolves false.
            boolean hasPermission = ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            promise.resolve(hasPermission);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void hasLocationService(Promise promise) {
        boolean hasService = false;
        if (getCurrentActivity() != null) {
            LocationManager lm = (LocationManager) getCurrentActivity().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so a device with network location but GPS off
            // reports false.
            hasService = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            promise.resolve(hasService);
        } else {
            promise.resolve(false);
        }
    }

    /**
     * Decodes the file, scales it with PhotoBitmapUtils.small, saves it as a new JPEG and uploads
     * that copy; the promise resolves with {imageUrl} or rejects on IOException.
     */
    @ReactMethod
    public void uploadWatermarkImage(final String filePath, final Promise promise) {
        if (getCurrentActivity() != null) {
            Uri uri = Uri.fromFile(new File(filePath));
            try {
                InputStream imageStream = getCurrentActivity().getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                //缩小照片原始像素
                bitmap = PhotoBitmapUtils.small(bitmap);
                // Named with the current millisecond time inside the SDK's image directory, so
                // each call writes a new file.
                String photoPath = WeShopSDK.getDirectoryPath(DirType.image) + File.separator + System.currentTimeMillis() + ".jpeg";
                PhotoBitmapUtils.savePhotoToFold(bitmap, WeShopSDK.get().getApplicationContext(), photoPath);
                // Recycling happens after the save so the pixels are released only once they are
                // on disk.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(photoPath);
                // The saved copy, not the original filePath, is the file that gets uploaded.
                updataImgListToAli(list,promise);
            } catch (IOException e) {
                e.printStackTrace();
                promise.reject(e);
            }
        }
    }

    /**
     * Resolves {size} as a string; the value comes from FileInputStream.available on the resolved
     * file. If the file is missing, an empty file is created at that path and size is "0".
     */
    @ReactMethod
    public void getFileSize(String imgPath,final Promise promise) throws Exception {
        if (imgPath != null && imgPath.startsWith("file://")) {
            imgPath = imgPath.replace("file://", "");
        }
        InputStream fis;
        String realFilePath = FileUtils.getRealFilePath(getCurrentActivity(),Uri.parse(imgPath));
        File file = new File(realFilePath);
        long sizeNum = 0;
        if (file.exists()) {
            fis = new FileInputStream(file);
            sizeNum = fis.available();
            fis.close();
        } else {
            file.createNewFile();
            Logger.e("获取文件大小不存在!");
        }
        WritableMap response = Arguments.createMap();
        // Concatenating with "" turns the long into a string, so JS receives e.g. "2048" and not a
        // number.
        response.putString("size", sizeNum +"");
        promise.resolve(response);
    }

    /**
     * Copies each non-null entry of a React map into a JSONObject; a null map gives null.
     */
    private JSONObject convertToJSONObject(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        // The cast assumes the bridge passed a ReadableNativeMap; another ReadableMap type would
        // throw ClassCastException.
        ReadableNativeMap readableNativeMap = (ReadableNativeMap)readableMap;
        HashMap<String, Object> hashMap = readableNativeMap.toHashMap();
        for(String str : hashMap.keySet()) {
            // Null keys and null values are skipped, so such entries are left out of the JSON.
            if (str == null || hashMap.get(str) == null) {
                continue;
            }
            try {
                jsonObject.put(str, hashMap.get(str));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }


        /**
         * Shared by uploadFile and uploadWatermarkImage; resolves the promise with the first URL
         * from ALiOSS or rejects with a toast.
         */
        private void updataImgListToAli(List<String> imgPath, Promise promise) {
            Logger.d("updataImgListToAli====>");
            // Upload is started only inside the init callback, so it never runs before initOSS
            // reports completion.
            ALiOSS.getInstance().initOSS(getReactApplicationContext(),new ALiOSS.InitCallBack() {

                @Override
                public void callBack() {
                    // The counter is reset before each upload run and the two flags are passed as
                    // false.
                    ALiOSS.getInstance().resetNumber();
                    ALiOSS.getInstance().upload(imgPath, false,false, new ALiOSS.ListCallback() {
                        @Override
                        public void onSuccess(List<String> urlList, List<String> failedPhotoList) {
                            WritableMap response = Arguments.createMap();
                            // Only the first URL is returned, since both callers upload exactly
                            // one path.
                            response.putString("imageUrl", urlList.get(0));
                            promise.resolve(response);
                        }

                        @Override
                        public void onFailure() {
                            // The user sees a toast and the JS caller gets a rejection for the
                            // same failure.
                            ToastUtil.showToast(getReactApplicationContext(), "图片上传失败，请稍后重试");
                            promise.reject(new Exception("图片上传失败"));
                        }

                        @Override
                        public void onSuccessBean(List<RecordRean> urlList, List<String> failedPhotoList) {
                        }
                    });
                }
            });
        }


        /**
         * Kills every process in getRunningAppProcesses other than its own, then its own, then
         * calls System.exit; with no activity it does nothing.
         */
        @ReactMethod
        public void exitApp() {
            if (getCurrentActivity() != null) {
                ActivityManager tmpList = (ActivityManager) getCurrentActivity().getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : tmpList.getRunningAppProcesses()) {
                    if (appProcessInfo.pid != Process.myPid()) {
                        Process.killProcess(appProcessInfo.pid);
                    }
                }
                // Runs after the loop so the other processes are sent their kill before this one
                // ends.
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        }

    /**
     * Runs three checks in order and resolves true at the first one that matches: build
     * properties, then network operator name, then whether any app can handle a dial intent.
     */
    @ReactMethod
    public void isEmulator(Promise promise) {
        // Any one of these Build fingerprint, model, manufacturer, brand, device or product
        // patterns is enough to resolve true.
        boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);

        if(isEmulator){
            promise.resolve(true);
            return;
        }

        // When no build property matched, the telephony and dialer checks run.
        TelephonyManager telephonyManager = (TelephonyManager)getReactApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Starts empty so that a missing TelephonyManager or a null operator name falls through to
        // the dial check.
        String operatorName = "";
        if(telephonyManager != null){
            String name = telephonyManager.getNetworkOperatorName();
            if(name != null){
                operatorName = name;
            }
        }
        // An operator name equal to "android", in any letter case, resolves true.
        if(operatorName.toLowerCase().equals("android")){
            promise.resolve(true);
            return;
        };

        // A dial intent for a tel: Uri is built only to ask the package manager whether any
        // activity can handle it.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        ComponentName resolve = intent.resolveActivity(getReactApplicationContext().getPackageManager());
        // No activity able to dial resolves true; otherwise all three checks passed and the result
        // is false.
        if (resolve == null) {
            promise.resolve(true);
            return;
        }
        promise.resolve(false);
    }

    /// action {data: [{name: String}], title: String}
    @ReactMethod
    public void openSelect(ReadableMap action, Promise promise) {
        // Each item in "data" must be a map with a "name" string; those names are the only text
        // shown in the picker.
        final ReadableArray array = action.getArray("data");
        String title = action.getString("title");
        List<String> alerts = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap item = array.getMap(i);
            alerts.add(item.getString("name"));
        }
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getCurrentActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // On selection the whole item map at the chosen index is returned, not just its
                // name; an empty array leaves the promise unresolved.
                if (array.size() > 0) {
                    ReadableMap map = array.getMap(options1);
                    WritableMap amap = Arguments.createMap();
                    // The item is merged into a new WritableMap so its fields go back to JS as a
                    // fresh map.
                    amap.merge(map);
                    promise.resolve(amap);
                }
            }

            @Override
            public void onRateOptionsSelect(double rate, View v) {

            }
        }).isDialog(true).setTitleText(title)
                .setSubmitColor(0xff36CBD9)
                .build();
        optionsPickerView.setPicker(alerts);
        optionsPickerView.show();
    }
}
