/*
 * Uploads single files or lists of files to an object storage bucket, with optional image
 * compression first. initOSS always builds a fresh client from the given credentials and stores
 * the bucket and host. The single-file upload may compress with Luban on an IO thread, then
 * realUpload starts an asynchronous put under BRANCH_NAME plus the given name. List uploads run
 * one file at a time: each success records the URL and key in shared lists, advances number and
 * calls the list method again, until number equals the list size. Because this progress lives in
 * the singleton, resetNumber must run before each new list.
 */
package com.rallevel.rn.weshop.ali;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.web.RecordRean;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;

public class WeShopALiOSS {
    private Context mContext;
    private OSSClient mOss;
    public static String BRANCH_NAME = "weshop/";
    /**
     * Index of the next file in the current list upload, which is also the count of files finished
     * so far; it persists between calls until resetNumber.
     */
    private int number = 0;
    /**
     * URLs of uploaded files in list order; these same list objects, along with pathList, are
     * handed to onSuccess.
     */
    private List<String> successPath = new ArrayList<>();
    private List<String> pathList = new ArrayList<>();
    private List<RecordRean> recordReanList = new ArrayList<>();
    private String mBucketName;
    private String mAliYunHost;

    private String getBucketName() {
        return mBucketName;
    }

    private String getAliYunHost() {
        return mAliYunHost;
    }

    private WeShopALiOSS() {
    }

    private static class Holder {
        private static final WeShopALiOSS INSTANCE = new WeShopALiOSS();
    }

    public static WeShopALiOSS getInstance() {
        return WeShopALiOSS.Holder.INSTANCE;
    }

    /**
     * Reports only that a client exists, not whether its credentials are still current.
     */
    public boolean hadInit() {
        return mOss != null;
    }

    public void initOSS(Context context, AliOssResponse aliOssResponse, String bucketName, String aliYunHost, final InitCallBack initCallBack) {
        // Cleared first, so if building the new client throws, hadInit reports false instead of
        // keeping the old client.
        mOss = null;
        mContext = context;
        mBucketName = bucketName;
        mAliYunHost = aliYunHost;
        OSSCredentialProvider credentialProvider = new CusOSSFederationCredentialProvider(aliOssResponse.getAccessKeyId(), aliOssResponse.getAccessKeySecret(),
                aliOssResponse.getSecurityToken(), aliOssResponse.getExpiration());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        conf.setOkHttpClient(OkGo.getInstance().getOkHttpClient()); // the app's shared client, as in ALiOSS
        // The endpoint is the stored host behind https; the bucket goes with each request.
        mOss = new OSSClient(mContext, "https://" + getAliYunHost(), credentialProvider, conf);
        initCallBack.callBack();
    }

    /**
     * 单文件上传
     *
     * @param name          名称
     * @param locationPath  文件路径
     * @param isNeedCompress 是否需要压缩（压缩后的文件上传成功后会删除）
     * @param isDeleteSuccess 上传成功后是否删除文件
     * @param callback       回调
     */
    public void upload(final String name, final String locationPath, boolean isNeedCompress, final boolean isDeleteSuccess, final Callback callback) {
        if (isNeedCompress) {
            // Maps the file to a compressed copy on the io scheduler; an empty string marks
            // failure, including when Luban throws or returns no file.
            Flowable.just(new File(locationPath))
                    .map(new Function<File, String>() {
                        @Override
                        public String apply(File file) throws Exception {
                            try {
                                List<File> files = Luban.with(mContext).load(file).get();
                                // Only one file was loaded, so only the first result is used.
                                File file1 = files.get(0);
                                return file1.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (s.isEmpty()) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                            // In this branch the compressed copy is deleted after a successful
                            // upload whatever isDeleteSuccess says, and the original file stays in
                            // place.
                            realUpload(name, s, true, callback);
                        }
                    });
        } else {
            // Without compression, the caller's own file is uploaded and is deleted afterwards
            // only if isDeleteSuccess is true.
            realUpload(name, locationPath, isDeleteSuccess, callback);
        }
    }

    private void realUpload(final String name, final String locationPath, final boolean isDeleteSuccess, final Callback callback) {
        String type = locationPath.contains(".") ? StringUtils.getPicType(locationPath) : "";
        // The key ignores any folder: name "x" gives "weshop/x" plus the getPicType suffix when
        // the path has a dot.
        final String realPath = BRANCH_NAME + name + type;
        PutObjectRequest putObjectRequest = new PutObjectRequest(getBucketName(), realPath, locationPath);
        if (callback != null) {
            putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onProgressUpdate(currentSize, totalSize);
                }
            });
        }

        mOss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String imageUrl = mOss.presignPublicObjectURL(getBucketName(), realPath);
                if (callback != null) {
                    callback.onSuccess(imageUrl, realPath);
                }
                if (isDeleteSuccess) {
                    File file = new File(locationPath);
                    // The result of delete is ignored, so a file that cannot be removed is not
                    // reported to the callback.
                    file.delete();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Call this before each new list. Otherwise a finished 3-file list leaves number at 3, and the
     * next 3-file list returns the old results at once without uploading. It also empties the
     * lists passed earlier to onSuccess, since they are the same objects.
     */
    public void resetNumber() {
        number = 0;
        successPath.clear();
        pathList.clear();
        recordReanList.clear();
    }


    /**
     * 上传列表
     *
     * @param locationPathLists 路径列表
     * @param isNeedCompress    是否需要压缩
     * @param isDeleteSuccess   上传成功后是否删除文件
     * @param callback          回调
     */
    public void upload(final List<String> locationPathLists, final boolean isNeedCompress, final boolean isDeleteSuccess, final ListCallback callback) {
        // End of the chain. After a reset, an empty list reports success at once with empty lists.
        if (number == locationPathLists.size()) {
            if (callback != null) {
                callback.onSuccess(successPath, pathList);
            }
            return;
        }
        String imageId = UUID.randomUUID().toString();
        upload(imageId, locationPathLists.get(number), isNeedCompress, isDeleteSuccess, new Callback() {
            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                // number advances only after a success, and the recursive call starts the next
                // file only after this one finishes, so the files upload strictly one after
                // another.
                number++;
                upload(locationPathLists, isNeedCompress, isDeleteSuccess, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onProgressUpdate(long uploadedSize, long totalSize) {
                if (callback != null) {
                    callback.onProgressUpdate(uploadedSize, totalSize);
                }
                System.out.println("onProgressUpdate---currentSize=" + uploadedSize + "---totalSize=" + totalSize);
            }
        });
    }


    /**
     * The same sequential chain as the list upload above, using the same number and lists, so the
     * two must not run at once and resetNumber serves both.
     */
    public void uploadFile(final List<String> locationPathLists, final boolean isNeedCompress, final boolean isDeleteSuccess, final ListCallback2 callback) {
        if (number == locationPathLists.size()) {
            if (callback != null) {
                callback.onSuccess(successPath, pathList);
            }
            return;
        }
        String imageId = UUID.randomUUID().toString();
        upload(imageId, locationPathLists.get(number), isNeedCompress, isDeleteSuccess, new Callback() {
            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                number++;
                uploadFile(locationPathLists, isNeedCompress, isDeleteSuccess, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onProgressUpdate(long uploadedSize, long totalSize) {
                if (callback != null) {
                    // number is the zero-based index of the file in progress, so the second of
                    // three files reports 1 and 3.
                    callback.onProgressUpdate(uploadedSize, totalSize, number, locationPathLists.size());
                }
                System.out.println("onProgressUpdate---currentSize=" + uploadedSize + "---totalSize=" + totalSize);
            }
        });
    }


    public interface Callback {
        void onSuccess(String url, String path);

        void onFailure();

        void onProgressUpdate(long uploadedSize, long totalSize);
    }

    public interface ListCallback {
        void onSuccess(List<String> urlList, List<String> pathList);

        void onSuccessBean(List<RecordRean> recordReans, List<String> pathList);

        void onFailure();

        void onProgressUpdate(long uploadedSize, long totalSize);
    }

    public interface ListCallback2 {
        void onSuccess(List<String> urlList, List<String> pathList);

        void onSuccessBean(List<RecordRean> recordReans, List<String> pathList);

        void onFailure();

        void onProgressUpdate(long uploadedSize, long totalSize, int number, int bodyFileListSize);
    }

    public interface InitCallBack {
        void callBack();
    }

    public interface CommonCallback {
        void onSuccess(String url);
    }
}
