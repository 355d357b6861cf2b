/*
 * Bridges React Native calls to file uploads through the ALiOSS singleton and resolves each
 * JavaScript promise with an array of maps describing the uploaded files. Most methods follow one
 * path: split a comma-separated URI string into local file paths, initialise ALiOSS, show the
 * loading indicator when the current activity implements WeShopLoading, reset the instance's
 * counter, upload, then map the callback's result list to {url, ...} entries and dismiss the
 * indicator. Several methods choose the target folder by assigning the static ALiOSS.BRANCH_NAME
 * before uploading, so that value is shared by every call. uploadVideoNew runs a chain: Glide
 * decodes a cover bitmap, saveBitmap writes it to disk on a worker thread, uploadImg uploads it,
 * and uploadVideo2 uploads the video with the cover URL attached.
 */
package com.rallevel.rn.weshop.rn.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.gardarel.agencylib.utils.SPUtils;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.rallevel.rn.weshop.base.SystemConfigsBean;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.JsonUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.web.RecordRean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class UploadModule extends ReactContextBaseJavaModule {
    public UploadModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this exact string, so renaming it breaks every
        // caller.
        return "UploadModule";
    }

    @ReactMethod
    public void upload(String url,final Promise promise) {
        if(getCurrentActivity()==null){
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        Logger.d("url:" + url);
        String[] urls = url.split(",");
        final List<String> paths = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String uri = urls[i];
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            Logger.d("uri:" + uri);
            String path = FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(uri));
            paths.add(path);
        }
        // The upload is started only inside initOSS's callback, so it never runs before
        // initialisation has called back.
        ALiOSS.getInstance().initOSS(getCurrentActivity(), new ALiOSS.InitCallBack() {
            @Override
            public void callBack() {
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).showWSLoading();
                }
                // resetNumber is called on the shared instance right before each upload in this
                // class.
                ALiOSS.getInstance().resetNumber();
                ALiOSS.getInstance().upload(paths, true,  false, new ALiOSS.ListCallback() {
                    @Override
                    public void onSuccess(List<String> urlList, List<String> url) {
                        WritableArray array = Arguments.createArray();
                        for (String l: urlList) {
                            Logger.d("l:" + l);
                            WritableMap map = Arguments.createMap();
                            map.putString("url", l);
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                        // The indicator is dismissed after resolving. If the activity is gone, the
                        // instanceof check is false because null is never an instance, so nothing
                        // is cast.
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onSuccessBean(List<RecordRean> urlList, List<String> url) {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                        // Failure dismisses the indicator before rejecting. JavaScript receives
                        // only the generic E_UPLOAD_FAILED code, with no detail from the uploader.
                        promise.reject("E_UPLOAD_FAILED", "Upload failed");
                    }
                });
            }
        });
    }


    @ReactMethod
    public void uploadFront(String url,final Promise promise) {
        // Precondition: the cache must hold this map with both keys. The map and its entries are
        // dereferenced directly, and before the activity check.
        Map<String, SystemConfigsBean> stringSystemConfigsBeanMap = (Map<String, SystemConfigsBean>) SPUtils.getObjectValue("query_app_configs");
        SystemConfigsBean alibluCketName = stringSystemConfigsBeanMap.get("ALI_BUCKET_NAME");
        SystemConfigsBean aliossURL = stringSystemConfigsBeanMap.get("ALI_OSS_URL");

        String aliFrontAdress = "http://" + alibluCketName.getValue() + "."+ aliossURL.getValue();
        Logger.d("aliFrontAdress:===========>" + aliFrontAdress);

        if(getCurrentActivity()==null){
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        Logger.d("url:" + url);
        String[] urls = url.split(",");
        final List<String> paths = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String uri = urls[i];
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            Logger.d("uri:" + uri);
            String path = FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(uri));
            paths.add(path);
        }
        ALiOSS.getInstance().initOSS(getCurrentActivity(), new ALiOSS.InitCallBack() {
            @Override
            public void callBack() {
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).showWSLoading();
                }
                ALiOSS.getInstance().resetNumber();
                ALiOSS.getInstance().upload(paths, true,  false, new ALiOSS.ListCallback() {
                    @Override
                    public void onSuccess(List<String> urlList, List<String> url) {
                        WritableArray array = Arguments.createArray();
                        // Entries are taken from the second list here, not the first as in upload.
                        // Each entry carries the same alifrontadress computed above.
                        for (String l: url) {
                            Logger.d("l:" + l);
                            WritableMap map = Arguments.createMap();
                            map.putString("url", l);
                            map.putString("alifrontadress", aliFrontAdress);
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onSuccessBean(List<RecordRean> urlList, List<String> url) {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                        promise.reject("E_UPLOAD_FAILED", "Upload failed");
                    }
                });
            }
        });
    }

    //拼装上传图片的域名
    @ReactMethod
    public void uploadFrontOtherAliOSS(String url,final Promise promise) {
        Map<String, SystemConfigsBean> stringSystemConfigsBeanMap = (Map<String, SystemConfigsBean>) SPUtils.getObjectValue("query_app_configs");
        SystemConfigsBean alibluCketName =stringSystemConfigsBeanMap.get("ALI_BUCKET_NAME_SZAGENCY");
        SystemConfigsBean aliossURL = stringSystemConfigsBeanMap.get("szagency.ALI_OSS_URL");
        String aliFrontAdress = "http://" + alibluCketName.getValue() + "."+ aliossURL.getValue();
        Logger.d("aliFrontAdress:===========>" + aliFrontAdress);

        if(getCurrentActivity()==null){
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        Logger.d("url:" + url);
        String[] urls = url.split(",");
        final List<String> paths = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String uri = urls[i];
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            Logger.d("uri:" + uri);
            String path = FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(uri));
            paths.add(path);
        }
        ALiOSS.getInstance().initOSS2(getCurrentActivity(), new ALiOSS.InitCallBack() {
            @Override
            public void callBack() {
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).showWSLoading();
                }
                ALiOSS.getInstance().resetNumber();
                ALiOSS.getInstance().uploadAliOSSURL(paths, true,  false, new ALiOSS.ListCallback() {

                    @Override
                    public void onSuccess(List<String> urlList, List<String> url) {
                        WritableArray array = Arguments.createArray();
                        for (String l: url) {
                            Logger.d("l:" + l);
                            WritableMap map = Arguments.createMap();
                            map.putString("url", l);
                            map.putString("alifrontadress", aliFrontAdress);
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onSuccessBean(List<RecordRean> urlList, List<String> url) {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                        promise.reject("E_UPLOAD_FAILED", "Upload failed");
                    }
                });
            }
        });
    }



    //上传其他文件
    @ReactMethod
    public void uploadOtheFile(ReadableMap fileData ,final Promise promise) {
        String fileName = fileData.getString("fileName");
        String uri = fileData.getString("uri");
        if(getCurrentActivity()==null){
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        // BRANCH_NAME is static, so it stays set after this call. A later upload that does not
        // assign it, such as upload, runs with this value.
        ALiOSS.BRANCH_NAME = fileName;
        Logger.d("url:" + uri);
        // uri may hold several comma-separated URIs, and all of them upload under the same
        // BRANCH_NAME.
        String[] urls = uri.split(",");
        final List<String> paths = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Logger.d("uri:" + url);
            String path = FileUtils.getFilePathByUri(getCurrentActivity(), Uri.parse(url));
            paths.add(path);
        }
        ALiOSS.getInstance().initOSS(getCurrentActivity(), new ALiOSS.InitCallBack() {
            @Override
            public void callBack() {
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).showWSLoading();
                }
                ALiOSS.getInstance().resetNumber();
                ALiOSS.getInstance().upload(paths, true,  false, new ALiOSS.ListCallback() {
                    @Override
                    public void onSuccess(List<String> urlList, List<String> strings) {
                        WritableArray array = Arguments.createArray();
                        for (String l: urlList) {
                            Logger.d("l:" + l);
                            WritableMap map = Arguments.createMap();
                            map.putString("url", l);
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onSuccessBean(List<RecordRean> urlList, List<String> url) {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                        promise.reject("E_UPLOAD_FAILED", "Upload failed");
                    }
                });
            }
        });
    }

    //上传视频
    @ReactMethod
    public void uploadVideo(ReadableMap fileData, final Promise promise) {
        if (getCurrentActivity() == null) {
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        String folderName = fileData.getString("folderName");
        String fileName = fileData.getString("fileName");
        String uri = fileData.getString("uri");
        // folderName becomes the static BRANCH_NAME before init, so uploads running at the same
        // time share whichever value was set last.
        ALiOSS.BRANCH_NAME = folderName;
        String tep = uri;
        if(uri!=null&&uri.startsWith("file://")){
            tep = uri.replace("file://","");
        }
        String path = FileUtils.getRealFilePath(getCurrentActivity(), Uri.parse(tep));
        List<RecordRean> files = new ArrayList<>();
        RecordRean file = new RecordRean();
        file.setFileUrl(path);
        file.setFileName(fileName);
        files.add(file);
        // Lambda form of InitCallBack. As in the other methods, the indicator appears only after
        // init calls back.
        ALiOSS.getInstance().initOSS(getCurrentActivity(), () -> {
            if (getCurrentActivity() instanceof WeShopLoading) {
                ((WeShopLoading) getCurrentActivity()).showWSLoading();
            }
            ALiOSS.getInstance().resetNumber();
            ALiOSS.getInstance().uploadBeanNew(files, false, false, new ALiOSS.ListCallback2() {
                @Override
                public void onSuccess(List<String> urlList, List<String> strings) {

                }

                @Override
                public void onSuccessBean(List<RecordRean> list, List<String> strings) {
                    WritableArray array = Arguments.createArray();
                    for (RecordRean l : list) {
                        Logger.d("l:" + l);
                        WritableMap map = Arguments.createMap();
                        map.putString("url", l.getFileUrl());
                        map.putString("fileName", l.getFileName());
                        array.pushMap(map);
                    }
                    promise.resolve(array);
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                }

                @Override
                public void onFailure() {
                    if(getCurrentActivity() instanceof WeShopLoading){
                        ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                    }
                    promise.reject("E_UPLOAD_FAILED", "Upload failed");
                }

                @Override
                public void onProgressUpdate(long currentSize, long totalSize) {

                }
            });
        });
    }

    @ReactMethod
    public void uploadFile(String url,   ReadableMap readableMap,final Promise promise) {
        if (getCurrentActivity() == null) {
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        Logger.d("url:" + url);
        String[] urls = url.split(",");
        final List<String> paths = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            String uri = urls[i];
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            Logger.d("uri:" + uri);
            String path = null;
            // Exceptions from getFilePathByUri2 are swallowed, so the cache-copy fallback below
            // handles them the same way as a null result.
            try {
                path = FileUtils.getFilePathByUri2(getCurrentActivity(), Uri.parse(uri));
            }catch (Exception e){
            }
            if (path == null) {
                String name = "";
                if(readableMap.hasKey("name")){
                    name = readableMap.getString("name");
                }
                // The copy uses readableMap.name when present, otherwise an empty string. A null
                // File leaves path null, and the token is dropped by the check below.
                File file = FileUtils.copyUri2Cache(getCurrentActivity(), Uri.parse(uri),name);
                path = file == null ? null : file.getAbsolutePath();
            }
            // A skipped file does not reject the promise. If every token is skipped, paths is
            // empty and is still passed to uploadNew.
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast(getCurrentActivity(),"无法访问文件路径，请选择其他文件");
                continue;
            }
            paths.add(path);
        }
        boolean compress = false;
        String bucketName = "";
        String dir = "";

        if(readableMap.hasKey("compress")){
            compress = readableMap.getBoolean("compress");
        }

        if(readableMap.hasKey("bucketName")){
            bucketName = readableMap.getString("bucketName");
        }else {
            bucketName = WeShopSDK.get().getBucketName();
        }

        if(readableMap.hasKey("dir")){
            dir = readableMap.getString("dir");
        }

        // These copies exist because compress, bucketName and dir are reassigned above, and
        // anonymous classes can only capture effectively final locals.
        final boolean finalCompress = compress;
        final String finalBucketName = bucketName;
        final String finalDir = dir;
        // Init2CallBack adds onFailure, which makes this the only method here that rejects
        // (E_OSS_INIT) when initialisation fails.
        ALiOSS.getInstance().initOSS3(getCurrentActivity(), bucketName, new ALiOSS.Init2CallBack() {
            @Override
            public void callBack() {
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).showWSLoading();
                }
                ALiOSS.getInstance().resetNumber();
                // finalCompress fills the first boolean here, whereas every other upload call in
                // this class passes a literal in that position.
                ALiOSS.getInstance().uploadNew(paths, finalCompress,  false,finalBucketName , finalDir, new ALiOSS.ListCallback() {
                    @Override
                    public void onSuccess(List<String> urlList, List<String> url) {
                        WritableArray array = Arguments.createArray();
                        for (String l: urlList) {
                            Logger.d("l:" + l);
                            WritableMap map = Arguments.createMap();
                            map.putString("url", l);
                            array.pushMap(map);
                        }
                        promise.resolve(array);
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onSuccessBean(List<RecordRean> urlList, List<String> url) {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(getCurrentActivity() instanceof WeShopLoading){
                            ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                        }
                        promise.reject("E_UPLOAD_FAILED", "Upload failed");
                    }
                });
            }

            @Override
            public void onFailure() {
                promise.reject("E_OSS_INIT", "OSS initialisation failed");
            }
        });
    }

    //上传视频生成封面图
    @ReactMethod
    public void uploadVideoNew(ReadableMap fileData, final Promise promise) {
        if (getCurrentActivity() == null) {
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        String folderName = fileData.getString("folderName");
        String imgFolderName = fileData.getString("imgFolderName");
        String fileName = fileData.getString("fileName");
        String uri = fileData.getString("uri");
        // Unlike uploadVideo, uri itself is rewritten, so getRealFilePath and the Glide load below
        // both use the bare path.
        if(uri!=null&&uri.startsWith("file://")){
            uri = uri.replace("file://","");
        }
        String videoPath = FileUtils.getRealFilePath(getCurrentActivity(), Uri.parse(uri));
        RecordRean file = new RecordRean();
        file.setFileUrl(videoPath);
        file.setFolderName(folderName);
        file.setFileName(fileName);

        // BRANCH_NAME is set to the image folder now because the cover uploads first. uploadVideo2
        // switches it to folderName before the video upload, so this order must be kept.
        ALiOSS.BRANCH_NAME = imgFolderName;

        // 生成封面图
        Glide.with(getCurrentActivity())
                .asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(uri).into(new CustomTarget<Bitmap>() {
            // The indicator goes up when Glide starts loading and stays up through saving and both
            // uploads. It comes down when uploadVideo2 finishes or a failure path dismisses it.
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (getCurrentActivity() instanceof WeShopLoading) {
                    ((WeShopLoading) getCurrentActivity()).showWSLoading();
                }
            }

            // A uri that Glide cannot decode ends the chain here with E_THUMBNAIL, and nothing is
            // uploaded.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (getCurrentActivity() instanceof WeShopLoading) {
                    ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                }
                promise.reject("E_THUMBNAIL", "Could not decode a thumbnail from the video");
            }

            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveBitmap(resource, file, promise);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Writes the cover into the SDK image directory on a new thread, then starts uploadImg from
     * that same thread.
     */
    private void saveBitmap(Bitmap bm, RecordRean file, Promise promise) {
        new Thread(() -> {
            String savePath = WeShopSDK.getDirectoryPath(DirType.image);
            // The file name is the current time in milliseconds: at 1234 ms it would be <image
            // dir>/1234.jpg. Two covers saved in the same millisecond get the same name.
            String fileName = savePath + "/" + System.currentTimeMillis() + ".jpg";
            Logger.d("path===>" + fileName);
            Logger.d("bm===>" + bm);
            File file1 = new File(fileName);
            try {
                FileOutputStream out = new FileOutputStream(file1);
                try {
                    // PNG is lossless, so Android ignores the quality argument of 100.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // The upload starts only after the stream is flushed and closed, so the file on
                // disk is complete. An IOException hides the indicator and rejects the promise.
                uploadImg(fileName, file, promise);
                Logger.d("已经保存");
            } catch (IOException e) {
                if (getCurrentActivity() instanceof WeShopLoading) {
                    ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                }
                promise.reject("E_SAVE_COVER", e.getMessage());
            }
        }).start();

    }

    /**
     * Uploads the single cover file, stores the first returned URL as the RecordRean's imageUrl,
     * then calls uploadVideo2. It does not show the indicator itself, because onLoadStarted
     * already raised it.
     */
    private void uploadImg(String filePath, RecordRean file, final Promise promise) {
        final List<String> imgs = new ArrayList<>();
        imgs.add(filePath);
        ALiOSS.getInstance().initOSS(getCurrentActivity(), () -> {
            ALiOSS.getInstance().resetNumber();
            ALiOSS.getInstance().upload(imgs, false,  true, new ALiOSS.ListCallback() {
                @Override
                public void onSuccess(List<String> urlList, List<String> strings) {
                    if (CommUtil.isNotEmpty(urlList)) {
                        // imageUrl holds the first element of urlList, which is the only file
                        // uploaded in this call.
                        file.setImageUrl(urlList.get(0));
                    }
                    System.out.println("uploadVideoNew===>"+urlList.get(0));
                    // uploadVideo2 makes no init call of its own. It is reached only from here,
                    // after initOSS has called back and the cover upload has succeeded.
                    uploadVideo2(file, promise);
                }

                @Override
                public void onSuccessBean(List<RecordRean> list, List<String> strings) {

                }

                @Override
                public void onFailure() {
                    if (getCurrentActivity() instanceof WeShopLoading) {
                        ((WeShopLoading) getCurrentActivity()).dismissWSLoading();
                    }
                    promise.reject("E_UPLOAD_FAILED", "Upload failed");
                }
            });
        });
    }

    /**
     * Final step of the chain: resolves with one {url, fileName, imageUrl} map per RecordRean
     * returned by uploadBean, then dismisses the indicator.
     */
    private void uploadVideo2(RecordRean file, final Promise promise) {
        // BRANCH_NAME must be switched back to the video folder before uploadBean, because the
        // cover upload left it at imgFolderName.
        ALiOSS.BRANCH_NAME = file.getFolderName();

        List<RecordRean> files = new ArrayList<>();
        files.add(file);
        ALiOSS.getInstance().resetNumber();
        ALiOSS.getInstance().uploadBean(files , false,  false, new ALiOSS.ListCallback() {

            @Override
            public void onSuccess(List<String> urlList, List<String> strings) {

            }

            @Override
            public void onSuccessBean(List<RecordRean> list, List<String> strings) {
                WritableArray array = Arguments.createArray();
                System.out.println("uploadVideoNew===>"+JsonUtils.createJsonString(list.get(0)));
                for (RecordRean l: list) {
                    Logger.d("l:" + l);
                    WritableMap map = Arguments.createMap();
                    map.putString("url", l.getFileUrl());
                    map.putString("fileName", l.getFileName());
                    map.putString("imageUrl", l.getImageUrl());
                    array.pushMap(map);
                }
                promise.resolve(array);
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                }
            }

            @Override
            public void onFailure() {
                if(getCurrentActivity() instanceof WeShopLoading){
                    ((WeShopLoading)getCurrentActivity()).dismissWSLoading();
                }
                promise.reject("E_UPLOAD_FAILED", "Upload failed");
            }
        });
    }
}
