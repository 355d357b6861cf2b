/*
 * Lets web or React Native code get images from the camera or the gallery. Depending on the
 * request code, it returns uploaded image URLs, a Base64 string or file URIs. Entry methods ask
 * for a permission through XPermissionUtils and may show a two-item dialog, then start an activity
 * for a result. Results come back through mActivityEventListener, which the constructor registers
 * and which dispatches on the request code. Album picks and TAKE_PHOTO_* captures are uploaded
 * through ALiOSS, and the URLs are sent to JS under jsName. PHOTO_CAMERA and PHOTO_ZOOM images
 * become Base64, and REQ_CAMERA and REQ_CHOOSE answer WebView file-chooser callbacks. Most paths
 * end in release(), which detaches the instance from its activity.
 */
package com.rallevel.rn.weshop.web.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.Base64Utils;
import com.rallevel.rn.weshop.utils.MediaLoader;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.PhotoBitmapUtils;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.WebViewUtil;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.rallevel.rn.weshop.web.JSInterface;
import com.rallevel.rn.weshop.web.RecordRean;
import com.rallevel.rn.weshop.web.TakePhotoOrAlbumBean;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImagePhoto {

    private Activity mActivity;
    private String jsName;
    private ReactApplicationContext mReactApplicationContext;
    /**
     * Public DCIM subfolder path ending in "/", set by createImgDir. It is used as the prefix for
     * timestamped ".jpg" names in openSystemCamera and in both startCutImg overloads.
     */
    private String cropImgAddr;
    /**
     * The single-Uri callback is answered when mAcceptType equals "VERSION_TAG". Otherwise
     * mFilePathCallback on the next line is answered. release() answers whichever is still pending
     * with null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * Request codes whose results are turned into a Base64 string for JS rather than uploaded.
     */
    public final static int PHOTO_CAMERA = 1004;
    public final static int PHOTO_ZOOM = 1005;
    /**
     * Output URI given to the camera by openSystemCamera. The result handler reads this field back
     * instead of the result intent to find the captured image.
     */
    private Uri cropImgAddrUri;
    private JSInterface mJSInterface;
    private String mAcceptType;
    private static final int REQ_CAMERA = 1002;            // 拍照
    private static final int REQ_CHOOSE = 1003;
    /**
     * Number of images already chosen on the JS side. The album limit is 9 minus this, so a value
     * of 3 allows 6 more picks.
     */
    private int hadChoiceImg = 0;
    private List<String> imgList = new ArrayList<>();
    /**
     * File path used by the PHOTO_CAMERA result below Android 10. On Android 10 and above,
     * mCameraUri is used instead.
     */
    private String mCameraImagePath;
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private Uri mCameraUri;
    /**
     * Request codes whose captured photo is uploaded. TAKE_PHOTO_ORALBUM_LIST reports a JSON
     * array, while TAKE_PHOTO_CAMERA reports a single URL string.
     */
    public final static int TAKE_PHOTO_ORALBUM_LIST = 1006;
    public final static int TAKE_PHOTO_CAMERA = 1007;

    /**
     * Upload settings shared between the request and its later upload. An empty bucketName sends
     * uploads down the updataImgListToAli path with default OSS setup.
     */
    private boolean compress = false;
    private  String bucketName = "";
    private  String dir = "";

    /**
     * 构造
     *
     * @param reactContext
     * @param activity
     */
    public ImagePhoto(ReactApplicationContext reactContext, Activity activity, String jsName, JSInterface mJSInterface) {
        // The listener is registered here, so every activity result reaches it until release()
        // removes it. The image folder path is also prepared up front.
        mActivity = activity;
        mReactApplicationContext = reactContext;
        this.jsName = jsName;
        this.mJSInterface = mJSInterface;
        mReactApplicationContext.addActivityEventListener(mActivityEventListener);
        createImgDir();
    }

    /**
     * Camera permission, then openCamera with PHOTO_CAMERA, so the photo comes back as Base64.
     * Refusing the permission releases the instance.
     */
    public void takeImgPhoto(){
        XPermissionUtils.requestTakePhotoPermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                openCamera();

            }

            @Override
            public void disagree() {
                release();
            }
        });
    }

    /**
     * Storage permission, then the system image picker under PHOTO_ZOOM. The returned URI goes to
     * startCutImg(Uri).
     */
    public void chooseImgPhoto(){
        XPermissionUtils.requestStoragePermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                Intent photoPickerIntent = new Intent(
                        Intent.ACTION_PICK, null);
                photoPickerIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                mActivity.startActivityForResult(photoPickerIntent,
                        PHOTO_ZOOM);

            }

            @Override
            public void disagree() {
                release();
            }
        });

    }

    /**
     * Shows the camera/album dialog for an upload. compress, bucketName and dir keep their
     * defaults or whatever an earlier call on this instance set.
     */
    public void takePhotoOrAlbum(int number){
        hadChoiceImg = number;
        selectImage(TAKE_PHOTO_ORALBUM_LIST);
    }

    public void takePhotoOrAlbumNew(TakePhotoOrAlbumBean mTakePhotoOrAlbumBean){
        // A null bean does nothing at all, not even a release.
        if (mTakePhotoOrAlbumBean != null){
            int number = 0;
            try {
                // If the count does not parse, number stays 0, so the album then allows up to nine
                // images.
                number = Integer.parseInt(mTakePhotoOrAlbumBean.getImageCount());
            } catch (Exception e) {
                e.printStackTrace();
            }

            hadChoiceImg = number;
            compress = mTakePhotoOrAlbumBean.isCompress();

            dir = mTakePhotoOrAlbumBean.getDir();
            if (!StringUtils.isEmpty(mTakePhotoOrAlbumBean.getBucketName())){
                bucketName = mTakePhotoOrAlbumBean.getBucketName();
            } else {
                // Falls back to the SDK-wide bucket. If that is also empty, updateImgListToAliNew
                // takes the older upload path.
                bucketName = WeShopSDK.get().getBucketName();
            }
            selectImage(TAKE_PHOTO_ORALBUM_LIST);
        }

    }

    /**
     * Same upload settings as takePhotoOrAlbumNew, but it skips the dialog and goes straight to
     * the camera with TAKE_PHOTO_CAMERA. The result is therefore sent as one URL string.
     */
    public void takeImgPhotoNew(TakePhotoOrAlbumBean mTakePhotoOrAlbumBean){
        compress = mTakePhotoOrAlbumBean.isCompress();

        dir = mTakePhotoOrAlbumBean.getDir();
        if (!StringUtils.isEmpty(mTakePhotoOrAlbumBean.getBucketName())){
            bucketName = mTakePhotoOrAlbumBean.getBucketName();
        } else {
            bucketName = WeShopSDK.get().getBucketName();
        }
        openCarcme(TAKE_PHOTO_CAMERA);

    }

    /**
     * WebView file-chooser entry. Passing REQ_CAMERA makes the dialog's gallery item use the
     * system chooser, and makes cancelling the dialog answer the callback.
     */
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams, ValueCallback<Uri> uploadMsg, String acceptType) {
        mFilePathCallback = filePathCallback;
        mUploadMessage = uploadMsg;
        mFileChooserParams = fileChooserParams;
        mAcceptType = acceptType;
        selectImage(REQ_CAMERA);

    }


    /**
     * cameratype is the request code the camera will use, and it also decides which gallery branch
     * runs.
     */
    private void selectImage(final int cameratype) {
        // When the SD card check fails, no dialog is shown and the request is released.
        if (!WebViewUtil.checkSDcard(mActivity)) {
            release();
            return;
        }
        // The array position matches which in the click listener: 0 is the camera and 1 is the
        // gallery.
        String[] selectPicTypeStr = {"相机", "相册"};
        new AlertDialog.Builder(mActivity)
                .setItems(selectPicTypeStr, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            openCarcme(cameratype);
                            break;
                        case 1:
                            // The file-chooser mode uses the GET_CONTENT chooser with no
                            // permission request. Upload modes use the multi-select album behind a
                            // storage permission.
                            if (REQ_CAMERA == cameratype) {
                                chosePic();
                            } else {
                                XPermissionUtils.requestStoragePermission(mActivity, new PermissionCallback() {
                                    @Override
                                    public void agree() {
                                        choiceImgs();
                                    }

                                    @Override
                                    public void disagree() {
                                        release();
                                    }
                                });
                            }

                            break;
                    }
                    // The click is reported to the analytics helper after the chosen action has
                    // been started.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setOnCancelListener(dialog -> {
            /*取消上传*/
            if (cameratype == REQ_CAMERA) {
                // On cancel in file-chooser mode, the page gets a one-element array holding
                // Uri.parse(""), or an empty legacy Uri. Nulling the field afterwards stops
                // release() from answering a second time with null.
                if (mFilePathCallback != null) {
                    Uri[] uri = {Uri.parse("")};
                    //返回一个空校数组
                    mFilePathCallback.onReceiveValue(uri);
                    mFilePathCallback = null;
                } else {
                    //返回一个空uri
                    mUploadMessage.onReceiveValue(Uri.parse(""));
                    mUploadMessage = null;
                }
            }
            // Every cancel ends here, including upload modes, which send nothing to JS.
            release();
        }).show();
    }


    /**
     * Camera permission, then the system camera under the caller's request code, so the result
     * handler can tell which flow it serves.
     */
    private void openCarcme(final int cameratype){
        XPermissionUtils.requestTakePhotoPermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                openSystemCamera(cameratype);
            }

            @Override
            public void disagree() {
                release();
            }
        });

    }



    /**
     * 打开相册
     */
    private void chosePic() {
        // Any app that handles GET_CONTENT for images can answer. The REQ_CHOOSE result passes its
        // URI straight to the WebView callback.
        Intent innerIntent = new Intent("android.intent.action.GET_CONTENT");
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        mActivity.startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * Multi-select album with its own camera button hidden and a three-column grid, capped at 9
     * minus hadChoiceImg. For example, 9 already chosen gives a cap of 0.
     */
    private void choiceImgs() {
        Album.image(mActivity)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(9-hadChoiceImg)
                .widget(MediaLoader.getWidget(mActivity))
                .onResult(result -> {
                    // The selected paths replace any earlier list before upload. false means JS
                    // receives a JSON array.
                    imgList.clear();
                    for (AlbumFile mAlbumFile : result){
                        imgList.add(mAlbumFile.getPath());
                    }
                    updateImgListToAliNew(false);
                })
                .onCancel(result -> {
                    // Cancelling the album releases without messaging JS.
                    release();
                })
                .start();
    }

    /**
     * 打开系统相机
     */
    private void openSystemCamera(int req_camera) {

        // If getPhotoUri throws or returns null, a timestamped file under cropImgAddr is used
        // instead and exposed as a plain file URI.
        try {
            cropImgAddrUri = getPhotoUri();
        } catch (Exception e) {
            cropImgAddrUri = null;
        }
        if (cropImgAddrUri == null) {
            String headImgPath = cropImgAddr + System.currentTimeMillis() + ".jpg";
            File mHeadImgAddr = new File(headImgPath);
            PhotoBitmapUtils.createFileByDeleteOldFile(mHeadImgAddr);

            cropImgAddrUri = Uri.fromFile(mHeadImgAddr);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to this URI, and the result handler later reads cropImgAddrUri to
        // locate the image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgAddrUri);
        mActivity.startActivityForResult(intent, req_camera);
    }

    /**
     * Upload path used when no bucket name is set. It runs the default OSS setup, then uploads
     * imgList. The loading view is shown and hidden only when the activity implements
     * WeShopLoading.
     */
    private void updataImgListToAli() {
        Logger.d("updataImgListToAli====>");
        ALiOSS.getInstance().initOSS(mActivity, () -> {


            if (mActivity instanceof WeShopLoading) {
                ((WeShopLoading) mActivity).showWSLoading();
            }

            ALiOSS.getInstance().resetNumber();
            ALiOSS.getInstance().upload(imgList, compress, false ,new ALiOSS.ListCallback() {
                @Override
                public void onSuccess(List<String> urllist, List<String> imgList) {

                    if (mActivity instanceof WeShopLoading) {
                        ((WeShopLoading) mActivity).dismissWSLoading();
                    }
                    // The URL list is serialized with fastjson and re-parsed, so JS receives JSON
                    // text such as ["u1","u2"].
                    JSONArray imgTojsList = JSONArray.parseArray(JSON.toJSONString(urllist));

                    String imgListStr = imgTojsList.toString();
                    Logger.d("imgTojsListStr====>" +imgListStr);
                    mJSInterface.sendInfoToJs(jsName, imgListStr);
                    release();
                }

                @Override
                public void onSuccessBean(List<RecordRean> urllist, List<String> imgList) {

                    if (mActivity instanceof WeShopLoading) {
                        ((WeShopLoading) mActivity).dismissWSLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if (mActivity instanceof WeShopLoading) {
                        ((WeShopLoading) mActivity).dismissWSLoading();
                    }
                    // On failure the user sees a toast, JS receives nothing, and the instance is
                    // released.
                    ToastUtil.showToast(mActivity, "图片上传失败，请稍后重试");
                    release();
                }
            });
        });
    }


    /**
     * Chooses between the default setup and initOSS3 with an explicit bucket. The latter passes
     * bucketName and dir to uploadNew.
     */
    private void updateImgListToAliNew(boolean isTakePhoto) {
        Logger.d("updataImgListToAli====>");
        if (StringUtils.isEmpty(bucketName)){
            updataImgListToAli();
        } else  {
            ALiOSS.getInstance().initOSS3(mActivity , bucketName , new ALiOSS.Init2CallBack() {
                @Override
                public void callBack() {
                    if (mActivity instanceof WeShopLoading) {
                        ((WeShopLoading) mActivity).showWSLoading();
                    }

                    ALiOSS.getInstance().resetNumber();
                    ALiOSS.getInstance().uploadNew(imgList, compress, false ,bucketName, dir,new ALiOSS.ListCallback() {
                        @Override
                        public void onSuccess(List<String> urllist, List<String> imgList) {
                            if (mActivity instanceof WeShopLoading) {
                                ((WeShopLoading) mActivity).dismissWSLoading();
                            }
                            // Camera captures send only the first URL as a plain string. Album and
                            // list uploads send the whole list as a JSON array.
                            if (isTakePhoto){
                                String imgStr = urllist.get(0);
                                Logger.d("img====>" + imgStr);
                                mJSInterface.sendInfoToJs(jsName, imgStr);
                            } else {
                                JSONArray imgTojsList = JSONArray.parseArray(JSON.toJSONString(urllist));

                                String imgListStr = imgTojsList.toString();
                                Logger.d("imgTojsListStr====>" +imgListStr);
                                mJSInterface.sendInfoToJs(jsName, imgListStr);
                            }
                            release();
                        }

                        @Override
                        public void onSuccessBean(List<RecordRean> urllist, List<String> imgList) {

                            if (mActivity instanceof WeShopLoading) {
                                ((WeShopLoading) mActivity).dismissWSLoading();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (mActivity instanceof WeShopLoading) {
                                ((WeShopLoading) mActivity).dismissWSLoading();
                            }
                            ToastUtil.showToast(mActivity, "图片上传失败，请稍后重试");
                            release();
                        }
                    });

                }

                // If bucket setup fails, the instance is released with no toast, and the loading
                // view was never shown.
                @Override
                public void onFailure() {
                    release();
                }
            });

        }

    }

    /**
     * Ends a request. jsName is cleared, and the listener, activity and context are dropped only
     * while the context is still set, so a second call skips that part. Any WebView callback not
     * yet answered receives null so the page is not left waiting. Afterwards mActivity is null, so
     * this instance cannot start another request.
     */
    private void release() {
        jsName = null;
        if (mReactApplicationContext != null) {
            mReactApplicationContext.removeActivityEventListener(mActivityEventListener);
            mActivity = null;
            mReactApplicationContext = null;
            mActivityEventListener = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    //region: 拍照图片路径设置

    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Any result other than RESULT_OK, such as the user backing out of the camera,
            // releases the instance. An OK result with a request code not listed below does
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case TAKE_PHOTO_CAMERA:
                        // The camera wrote to cropImgAddrUri, so its real path is looked up there.
                        // When no path is found, the case returns without uploading.
                        String takePhotoAddress = PhotoBitmapUtils.getRealPath(mActivity , cropImgAddrUri);
                        if (takePhotoAddress != null){
                            imgList.clear();
                            imgList.add(takePhotoAddress);
                            updateImgListToAliNew(true);

                        }
                        // Returns without releasing, because release() runs later in the upload
                        // callbacks.
                        return;
                    case TAKE_PHOTO_ORALBUM_LIST:
                        String findpath = PhotoBitmapUtils.getRealPath(mActivity , cropImgAddrUri);
                        if (findpath != null){
                            imgList.clear();
                            imgList.add(findpath);
                            updateImgListToAliNew(false);

                        }
                        return;
                    case REQ_CAMERA:
                        // The legacy callback receives the camera URI itself. The newer callback
                        // receives a one-element array.
                        if (mAcceptType != null && mAcceptType.equals("VERSION_TAG")) {
                            mUploadMessage.onReceiveValue(cropImgAddrUri);
                            mUploadMessage = null;
                        } else {
                            if (mFilePathCallback != null) {
                                Uri[] uris = {cropImgAddrUri};
                                mFilePathCallback.onReceiveValue(uris);
                                mFilePathCallback = null;
                            }
                        }
                        // These cases release once the callback has been answered.
                        release();
                        break;
                    case REQ_CHOOSE: {
                        if (mAcceptType != null && mAcceptType.equals("VERSION_TAG")) {
                            // data can be null when the picker returns nothing. parseResult builds
                            // the URI array from resultCode and data.
                            mUploadMessage.onReceiveValue(data == null ? null : data.getData());
                            mUploadMessage = null;
                        } else {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                                mFilePathCallback = null;
                            }
                        }
                        release();
                        break;
                    }
                    case PHOTO_CAMERA:
                        // On Android 10 and above the photo lives behind a MediaStore URI. Older
                        // versions decode it from the file path saved by openCamera.
                        if(isAndroidQ){
                            startCutImg(mCameraUri);
                        }else{
                            startCutImg(mCameraImagePath);
                        }
                        break;
                    case PHOTO_ZOOM:
                        // With no data, nothing is sent and the instance is not released.
                        if (data != null) {
                            Uri uri = data.getData();
                            startCutImg(uri);
                        }
                        break;
                }
            } else {
                release();
            }
        }
    };

    /**
     * 拿到了图片的uri，转base64做头像处理
     *
     * @param uri
     */
    private void startCutImg(Uri uri) {
        // Decodes the picked image through the content resolver, scales it with small, then
        // rotates it by the angle from getBitmapDegree on its real path. The result is saved as
        // JPEG under cropImgAddr, read back as Base64 and sent to JS.
        try {
            createImgDir();
            // The name uses milliseconds and cropImgAddr ends with "/". For example,
            // DCIM/RalleVel/1700000000000.jpg.
            String mHeadImgAddr = cropImgAddr + System.currentTimeMillis() + ".jpg";
            //处理拍照图片比例
            Bitmap mBitmap;
            // try-with-resources closes the input stream as soon as decoding finishes, even if
            // decoding throws.
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                mBitmap = BitmapFactory.decodeStream(in);
            }
            mBitmap = PhotoBitmapUtils.small(mBitmap);
            String pathString = PhotoBitmapUtils.getRealPath(mActivity, uri);
            Log.e("pathString", "pathString===>" + pathString);
            int rate = PhotoBitmapUtils.getBitmapDegree(pathString);
            Log.e("rate", "rate===>" + rate);
            mBitmap = PhotoBitmapUtils.rotateBitmap(mBitmap, rate);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            Log.e("拍照后", "mHeadImgAddr===>" + mHeadImgAddr);
            // The rotated bitmap is written to disk first, because the Base64 text is read back
            // from that file path.
            Base64Utils.saveBitmap2file(mBitmap, mHeadImgAddr);
            String base64Str = Base64Utils.GetImageStr(mHeadImgAddr);
            //回调前端数据
            mJSInterface.sendInfoToJs(jsName, base64Str);
            release();
        } catch (Exception e) {
            // On an exception the result is printed, nothing is sent to JS and the instance is
            // released.
            e.printStackTrace();
            release();
        }
    }

    /**
     * 拿到了图片的路径，转base64做头像处理
     *
     * @param uri
     */
    private void startCutImg(String uri) {
        // Same pipeline as the Uri overload, but the file path serves both for decoding and for
        // the rotation angle. This overload has no catch, so an exception here propagates to
        // onActivityResult.
        createImgDir();
        String mHeadImgAddr = cropImgAddr + System.currentTimeMillis() + ".jpg";
        //处理拍照图片比例
        Bitmap mBitmap = BitmapFactory.decodeFile(uri);
        mBitmap = PhotoBitmapUtils.small(mBitmap);
        int rate = PhotoBitmapUtils.getBitmapDegree(uri);
        Log.e("rate", "rate===>" + rate);
        mBitmap = PhotoBitmapUtils.rotateBitmap(mBitmap, rate);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Log.e("拍照后", "mHeadImgAddr===>" + mHeadImgAddr);
        Base64Utils.saveBitmap2file(mBitmap, mHeadImgAddr);
        String base64Str = Base64Utils.GetImageStr(mHeadImgAddr);
        //回调前端数据
        mJSInterface.sendInfoToJs(jsName, base64Str);

        release();
    }

    /**
     * On Android 10 and above it inserts an empty MediaStore image row. Below that it creates a
     * file in the app's external Pictures folder and wraps it with FileProvider (authority:
     * package name plus ".fileprovider") on Android 7.0 and above, or a file URI on older
     * versions. It returns null when no file can be made.
     */
    private Uri getPhotoUri() {
        Uri uri = null;
        File imageFile = null;
        try {
            imageFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isAndroidQ) {
            uri = createImageUri();
        } else {
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", imageFile);
                } else {
                    uri = Uri.fromFile(imageFile);
                }
            }
        }
        return uri;
    }

    private void openCamera() {
        Intent take_pic_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only when some app can handle image capture. Otherwise nothing starts and the
        // instance stays registered.
        if (take_pic_intent.resolveActivity(mActivity.getPackageManager()) != null) {
            File imageFile = null;
            Uri uri = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 判断是否是AndroidQ版本
            if (isAndroidQ) {// Android 10
                // 适配android 10
                uri = createImageUri();
            } else {
                try {
                    imageFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (imageFile != null) {
                    mCameraImagePath = imageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android 7.0 及以上使用 FileProvider
                        uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", imageFile);
                    } else {
                        uri = Uri.fromFile(imageFile);
                    }
                }
            }
            // Both mCameraUri and mCameraImagePath are recorded, because the PHOTO_CAMERA result
            // chooses between them by Android version.
            mCameraUri = uri;
            if (uri != null) {
                // A null uri means no file or MediaStore row could be made, so the camera is not
                // started.
                take_pic_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 这一步是为了让相机有读写的权限，否则在部分手机上因为没有权限会崩溃或无法显示
                take_pic_intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mActivity.startActivityForResult(take_pic_intent, PHOTO_CAMERA);
            }
        }
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
     *
     * @return
     */
    private Uri createImageUri() {
        // Inserts an empty ContentValues row into the external images collection when storage is
        // mounted, otherwise into the internal one. The returned URI may be null.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return mActivity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }


    /**
     * 创建用来存储图片的文件，以时间来命名就不会产生命名冲突
     *
     * @return 创建的图片文件
     */
    private File createImageFile() throws IOException {
        // 创建图片文件名称
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The app-specific external folder needs no storage permission. mkdir creates only the
        // last path level.
        File storageDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        // The name is the "yyyyMMdd_HHmmss" timestamp with no extension. Two calls within the same
        // second therefore produce the same name.
        File tempFile = new File(storageDir, timeStamp);
        // Returns null when the storage holding the file is not mounted. Callers treat null as "no
        // file".
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    private void createImgDir() {
        // The trailing "/" lets callers append a timestamp and ".jpg" directly. The folder is
        // created if it does not already exist.
        cropImgAddr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/RalleVel/";
        File file = new File(cropImgAddr);
        PhotoBitmapUtils.createOrExistsDir(file);
    }
}
