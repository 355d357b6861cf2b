/*
 * Uploads local images to Alibaba Cloud OSS through one shared client held by a lazily created
 * singleton. One of the initOSS methods must run first: it asks the backend, through AliModel, for
 * temporary credentials (and in two variants an endpoint), then builds mOss and fires its
 * callback. Single-file uploads can compress the image with Luban on an IO thread, then put it
 * under a key made of a prefix, a name and a type suffix, and report the object's public URL and
 * key. Batch uploads walk a list one file at a time by recursing from each success callback, using
 * a shared counter and result lists that resetNumber clears between batches.
 */
package com.rallevel.rn.weshop.ali;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.bean.UploadFileBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.StringUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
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

/**
 * 阿里云OSS上传图片
 */
public class ALiOSS {

    /**
     * Key prefix read by realUpload and realUploadAliOSSURL, and by realUploadNew when dir is
     * empty; being public and static it is shared by every caller, and both realUpload variants
     * overwrite it with anchang/ after reading it.
     */
    public static String BRANCH_NAME = "weshop/";


    /**
     * Client built by an initOSS method; every upload path reads it when it starts the put, so it
     * must be assigned before any upload begins. Each init call replaces it.
     */
    private OSSClient mOss;
    /**
     * Context from the last init call, used for toasts and by Luban during compression.
     */
    private Context mContext;


    /**
     * Bucket from the SDK configuration; a null value makes initOSS and initOSS2 stop with a
     * toast.
     */
    private String getBucketName(){
        return WeShopSDK.get().getBucketName();
    }
    /**
     * Returns the same value as getBucketName; used only for the put request in
     * realUploadAliOSSURL.
     */
    private String getBucketName2() {
        return WeShopSDK.get().getBucketName();
    }
    /**
     * Endpoint host for initOSS; initOSS2 and initOSS3 use the host returned by the backend
     * instead.
     */
    private String getAliYunHost() {
        return WeShopSDK.get().getAliYunHost();
    }
    /**
     * Private so the instance from getInstance is the only one.
     */
    private ALiOSS() {
    }

    /**
     * The JVM loads Holder on the first getInstance call and initializes INSTANCE once under its
     * class-initialization lock, giving lazy creation without explicit synchronization.
     */
    private static class Holder {
        private static final ALiOSS INSTANCE = new ALiOSS();
    }

    public static ALiOSS getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Builds the client against the configured host: after the bucket check it queries credentials
     * without a bucket parameter and, on response, creates mOss and calls callBack. On a query
     * error it shows a toast with the message and does not call callBack.
     */
    public void initOSS(Context context, final InitCallBack callBack) {
        // Drops the previous client; uploads have none until the query answers and a new one is
        // assigned.
        mOss = null;

        if (mOss == null) {
            mContext = context;
            // With no configured bucket nothing is queried: a toast is shown and callBack is not
            // called.
            if (getBucketName() == null) {
                ToastUtil.showToast(mContext, "阿里云初始化失败，请重启应用再试");
            } else {
                AliModel aliModel = new AliModel(context);
                aliModel.queryAliyun(new com.rallevel.rn.weshop.net.mutual.Callback<AliOssResponse>() {
                    @Override
                    public void onErrorResponse(Throwable e, String message) {
                        Logger.e("不带传参的bucketName==onErrorResponse===>");
                        ToastUtil.showToast(mContext, "阿里云初始化错误:" + message);
                    }

                    @Override
                    public void onResponse(AliOssResponse aliOssResponse) {
                        Logger.e("不带传参的bucketName==onResponse===>");
                        // The provider gets the temporary key id, secret, security token and
                        // expiration from the response, and the client takes its credentials from
                        // it.
                        CusOSSFederationCredentialProvider credentialProvider = new CusOSSFederationCredentialProvider(
                                aliOssResponse.getAccessKeyId(),
                                aliOssResponse.getAccessKeySecret(),
                                aliOssResponse.getSecurityToken(),
                                aliOssResponse.getExpiration());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        conf.setOkHttpClient(OkGo.getInstance().getOkHttpClient()); // the app's shared client

                        mOss = new OSSClient(mContext, "https://" + getAliYunHost(), credentialProvider, conf);
                        callBack.callBack();
                    }
                });
            }
        }else {
            Logger.e("不带传参的bucketName==callBack===>");
            callBack.callBack();
        }
    }

    /**
     * Like initOSS but sends the configured bucket in the query and builds the client on the
     * ossUrl the backend returns. An error is only logged: no toast and no callBack.
     */
    public void initOSS2(Context context, final InitCallBack callBack) {
        mOss = null;
        if (mOss == null) {
            mContext = context;
            if (getBucketName() == null) {
                ToastUtil.showToast(mContext, "阿里云初始化失败，请重启应用再试");
            } else {
                AliModel aliModel = new AliModel(context);
                aliModel.queryAliyunParams(getBucketName(),new com.rallevel.rn.weshop.net.mutual.Callback<AliOssResponse>() {
                    @Override
                    public void onErrorResponse(Throwable e, String message) {
                        Logger.e("带传参的bucketName==onErrorResponse===>");
                    }

                    @Override
                    public void onResponse(AliOssResponse aliOssResponse) {
                        Logger.e("带传参的bucketName==onResponse===>");
                        CusOSSFederationCredentialProvider credentialProvider = new CusOSSFederationCredentialProvider(
                                aliOssResponse.getAccessKeyId(),
                                aliOssResponse.getAccessKeySecret(),
                                aliOssResponse.getSecurityToken(),
                                aliOssResponse.getExpiration());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        conf.setOkHttpClient(OkGo.getInstance().getOkHttpClient()); // the app's shared client

                        Logger.e("带传参的bucketName==getOssUrl===>"+aliOssResponse.getOssUrl());
                        // The endpoint comes from the response rather than the SDK configuration,
                        // so it follows whatever the backend returns for that bucket.
                        mOss = new OSSClient(mContext, "https://" + aliOssResponse.getOssUrl(), credentialProvider, conf);
                        callBack.callBack();
                    }
                });
            }
        }else {
            Logger.e("带传参的bucketName==callBack===>");
            callBack.callBack();
        }
    }
    /**
     * Takes the bucket from the caller and reports both outcomes through Init2CallBack. bucketName
     * is passed to the query as given, with no null check.
     */
    public void initOSS3(Context context,String bucketName, final Init2CallBack callBack) {
        mOss = null;
        if (mOss == null) {
            mContext = context;
            AliModel aliModel = new AliModel(context);
            aliModel.queryAliyunParams(bucketName,new com.rallevel.rn.weshop.net.mutual.Callback<AliOssResponse>() {
                @Override
                public void onErrorResponse(Throwable e, String message) {
                    // Called with no error detail; mOss stays null after this.
                    callBack.onFailure();
                    Logger.e("带传参的bucketName==onErrorResponse===>");
                }

                @Override
                public void onResponse(AliOssResponse aliOssResponse) {
                    Logger.e("带传参的bucketName==onResponse===>");
                    CusOSSFederationCredentialProvider credentialProvider = new CusOSSFederationCredentialProvider(
                            aliOssResponse.getAccessKeyId(),
                            aliOssResponse.getAccessKeySecret(),
                            aliOssResponse.getSecurityToken(),
                            aliOssResponse.getExpiration());
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // Socket超时15秒
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    conf.setOkHttpClient(OkGo.getInstance().getOkHttpClient()); // the app's shared client
                    Logger.e("带传参的bucketName==getOssUrl===>"+aliOssResponse.getOssUrl());
                    mOss = new OSSClient(mContext, "https://" + aliOssResponse.getOssUrl(), credentialProvider,conf);
                    callBack.callBack();
                }
            });
        }else {
            Logger.e("带传参的bucketName==callBack===>");
            callBack.callBack();
        }
    }

    /**
     * 上传图片
     *
     * @param name         要上传的文件名----最后还会加上后缀名
     * @param locationPath 图片绝对路径
     * @param compress     是否压缩
     */
    public void upload(final String name, final String locationPath, boolean compress, final boolean delete, final Callback callback) {
        // With compression, Luban writes a compressed copy, and that copy is uploaded and then
        // deleted whatever delete says, leaving the original file. Without compression, delete
        // decides whether locationPath is removed after a successful upload.
        if (compress) {
            // The map runs on an IO thread through subscribeOn; the Flowable emits one item and
            // completes.
            Flowable.just(new File(locationPath))
                    .map(new Function<File, String>() {
                        @Override
                        public String apply(File file) throws Exception {
                            // Takes the first file Luban returns; any exception, including one
                            // from an empty result list, becomes an empty string.
                            try {
                                // 压缩图片
                                File file1 = Luban.with(mContext)
                                        .load(file)
                                        .get().get(0);
                                return file1.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The empty string is the failure signal read by the consumer,
                                // since an RxJava map cannot emit null.
                                return "";
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String compressedPath) throws Exception {
                            // A failed compression ends the upload here: onFailure is called and
                            // nothing is sent.
                            if (compressedPath.isEmpty()) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                            // true forces deletion of the compressed copy after a successful
                            // upload.
                            realUpload(name, compressedPath, true, callback);
                        }
                    });
        } else {
            realUpload(name, locationPath, delete, callback);
        }
    }

    /**
     * 上传图片
     *
     * @param name         要上传的文件名----最后还会加上后缀名
     * @param locationPath 图片绝对路径
     * @param compress     是否压缩
     */
    public void uploadNew(final String name, final String locationPath, boolean compress, final boolean delete, final String bucketName, final String dir, final Callback callback) {
        // Same compression path as upload, but the file goes to the given bucket under dir through
        // realUploadNew.
        if (compress) {
            Flowable.just(new File(locationPath))
                    .map(new Function<File, String>() {
                        @Override
                        public String apply(File file) throws Exception {
                            try {
                                // 压缩图片
                                File file1 = Luban.with(mContext)
                                        .load(file)
                                        .get().get(0);
                                return file1.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return "";
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String compressedPath) throws Exception {
                            if (compressedPath.isEmpty()) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                            realUploadNew(name, compressedPath, true, bucketName, dir, callback);
                        }
                    });
        } else {
            realUploadNew(name, locationPath, delete, bucketName, dir, callback);
        }
    }

    /**
     * 上传图片  AliOSSUR
     *
     * @param name         要上传的文件名----最后还会加上后缀名
     * @param locationPath 图片绝对路径
     * @param compress     是否压缩
     */
    public void uploadAliOSSUR(final String name, final String locationPath, boolean compress, final boolean delete, final Callback callback) {
        // Compressed files go through realUploadAliOSSURL; uncompressed ones go through
        // realUpload.
        if (compress) {
            Flowable.just(new File(locationPath))
                    .map(new Function<File, String>() {
                        @Override
                        public String apply(File file) throws Exception {
                            try {
                                // 压缩图片
                                File file1 = Luban.with(mContext)
                                        .load(file)
                                        .get().get(0);
                                return file1.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return "";
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String compressedPath) throws Exception {
                            if (compressedPath.isEmpty()) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                            realUploadAliOSSURL(name, compressedPath, true, callback);
                        }
                    });
        } else {
            realUpload(name, locationPath, delete, callback);
        }
    }

    /**
     * Builds the key from BRANCH_NAME, name and getPicType's result, puts the file with the bucket
     * from getBucketName2, and on success reports the public URL for that key. Unlike realUpload
     * it calls getPicType without first checking the path for a dot.
     */
    private void realUploadAliOSSURL(String name, final String locationPath, final boolean delete, final Callback callback) {
        String picType = StringUtils.getPicType(locationPath);
        // Example: with BRANCH_NAME weshop/ and name abc, the key is weshop/abc followed by
        // getPicType's result.
        final String realPath = BRANCH_NAME + name + picType;

        // The prefix was read above before this assignment, so this call keeps the old prefix and
        // later keys built from BRANCH_NAME use anchang/ unless it is set again.
        BRANCH_NAME = "anchang/";
        PutObjectRequest put = new PutObjectRequest(getBucketName2(), realPath, locationPath);
        // Progress is forwarded only when a callback exists; the two sizes are bytes sent so far
        // and total bytes.
        if (callback != null) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onProgressUpdate(currentSize, totalSize);
                }
            });
        }

        // Local copy, so the completion handler uses the client that sent the request even if mOss
        // is replaced meanwhile.
        final OSSClient oss = mOss;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Builds the object's public, unsigned URL from bucket and key; the put used
                // getBucketName2, which returns the same bucket.
                String url = oss.presignPublicObjectURL(getBucketName(), realPath);
                if (callback != null) {
                    callback.onSuccess(url, realPath);
                }

                // The local file is removed only after success; on failure it stays, and the
                // result of delete is ignored.
                if (delete) {
                    //删掉本地文件
                    final File f = new File(locationPath);
                    f.delete();
                }
            }

            // Client and service errors are both reduced to a bare onFailure with no detail.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * A type suffix is added only when the path contains a dot; for a path with none, the key is
     * just prefix plus name.
     */
    private void realUpload(String name, final String locationPath, final boolean delete, final Callback callback) {
        String picType = "";
        if (locationPath.contains(".")) {
            picType = StringUtils.getPicType(locationPath);
        }
        final String realPath = BRANCH_NAME + name + picType;

        // Same prefix switch as in realUploadAliOSSURL, again after the key is built.
        BRANCH_NAME = "anchang/";
        PutObjectRequest put = new PutObjectRequest(getBucketName(), realPath, locationPath);
        if (callback != null) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onProgressUpdate(currentSize, totalSize);
                }
            });
        }

        final OSSClient oss = mOss;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = oss.presignPublicObjectURL(getBucketName(), realPath);
                if (callback != null) {
                    callback.onSuccess(url, realPath);
                }

                if (delete) {
                    //删掉本地文件
                    final File f = new File(locationPath);
                    f.delete();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * Puts into the caller's bucket, not the configured one, and reports the URL for that bucket.
     * BRANCH_NAME is read here but not changed.
     */
    private void realUploadNew(String name, final String locationPath, final boolean delete, final String bucketName, final String dir, final Callback callback) {
        String picType = "";
        if (locationPath.contains(".")) {
            picType = StringUtils.getPicType(locationPath);
        }
        String realPath;
        // dir is joined as given, so it must carry its own trailing slash: dir img/ with name abc
        // yields img/abc plus the type, while dir img yields imgabc plus the type. An empty dir
        // falls back to BRANCH_NAME.
        if (StringUtils.isEmpty(dir)) {
            realPath = BRANCH_NAME + name + picType;
        } else {
            realPath = dir + name + picType;
        }
        // Final copy so the anonymous completion handler can capture the key.
        final String finalRealPath = realPath;
        //上传
        PutObjectRequest put = new PutObjectRequest(bucketName, finalRealPath, locationPath);
        if (callback != null) {
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onProgressUpdate(currentSize, totalSize);
                }
            });
        }

        final OSSClient oss = mOss;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL uses the caller's bucket and the same dir-based key that goes to the
                // callback.
                String url = oss.presignPublicObjectURL(bucketName, finalRealPath);
                if (callback != null) {
                    callback.onSuccess(url, finalRealPath);
                }

                if (delete) {
                    //删掉本地文件
                    final File f = new File(locationPath);
                    f.delete();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    //封装成多图上传成功后、返回相应的url
    private int number = 0;
    /**
     * URLs of completed uploads in the current batch, in list order; callbacks receive this live
     * list rather than a copy, so resetNumber also empties what a caller holds.
     */
    private List<String> successPath = new ArrayList<>();
    /**
     * Object keys matching successPath entry by entry.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Replaced by the caller's own list in uploadBean and uploadBeanNew.
     */
    private List<RecordRean> recordReanList = new ArrayList<>();

    /**
     * Must run before each batch, since the batch methods start from number as found: a leftover
     * count of 2 with a new two-item list reports success at once without uploading. After a bean
     * batch recordReanList is the caller's list, so this clears that list too.
     */
    public void resetNumber() {
        number = 0;
        successPath.clear();
        pathList.clear();
        recordReanList.clear();
    }

    /**
     * Uploads urlList in order, one file at a time: each success appends the URL and key,
     * increments number and calls this method again, and when number equals the size the collected
     * lists go to onSuccess. For two paths, number 0 uploads the first, 1 uploads the second, and
     * 2 reports both. The first failure stops the chain, keeping number and the partial lists.
     */
    public void upload(final List<String> urlList, final boolean compress, final boolean delete, final ListCallback callback) {

        // Also covers an empty list with number 0: success is reported at once with whatever the
        // lists hold.
        if (number == urlList.size()) {
            if (callback != null) {
                callback.onSuccess(successPath, pathList);
            }
            return;
        }

        // Each file gets a random UUID name, so keys do not depend on the local file name.
        String picName = UUID.randomUUID().toString();
        upload(picName, urlList.get(number), compress, delete, new Callback() {
            @Override
            public void onProgressUpdate(long currentSize, long totalSize) {
                System.out.println("onProgressUpdate---currentSize=" + currentSize + "---totalSize=" + totalSize);
            }

            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                number++;
                upload(urlList, compress, delete, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param urlList  要上传的图片路径列表
     * @param compress 是否压缩
     */
    public void uploadNew(final List<String> urlList, final boolean compress, final boolean delete,
                          final String bucketName, final String dir, final ListCallback callback) {

        // Same chain as the list upload above, but every file goes to bucketName under dir.
        if (number == urlList.size()) {
            if (callback != null) {
                callback.onSuccess(successPath, pathList);
            }
            return;
        }

        String picName = UUID.randomUUID().toString();
        uploadNew(picName, urlList.get(number), compress, delete, bucketName, dir, new Callback() {
            @Override
            public void onProgressUpdate(long currentSize, long totalSize) {
                System.out.println("onProgressUpdate---currentSize=" + currentSize + "---totalSize=" + totalSize);
            }

            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                number++;
                uploadNew(urlList, compress, delete, bucketName, dir, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * 上传图片  AliOSSUR URL
     *
     * @param urlList  要上传的图片路径列表
     * @param compress 是否压缩
     */
    public void uploadAliOSSURL(final List<String> urlList, final boolean compress, final boolean delete, final ListCallback callback) {

        // Same chain, using uploadAliOSSUR for each file.
        if (number == urlList.size()) {
            if (callback != null) {
                callback.onSuccess(successPath, pathList);
            }
            return;
        }

        String picName = UUID.randomUUID().toString();
        uploadAliOSSUR(picName, urlList.get(number), compress, delete, new Callback() {
            @Override
            public void onProgressUpdate(long currentSize, long totalSize) {
                System.out.println("onProgressUpdate---currentSize=" + currentSize + "---totalSize=" + totalSize);
            }

            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                number++;
                uploadAliOSSURL(urlList, compress, delete, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param urlList  要上传的RecordBean
     * @param compress 是否压缩
     */
    public void uploadBean(final List<RecordRean> urlList, final boolean compress, final boolean delete, final ListCallback callback) {
        // Holds the caller's list itself, so the setFileUrl calls below change the caller's
        // RecordRean objects in place, replacing each item's local path with its uploaded URL.
        recordReanList = urlList;
        if (number == urlList.size()) {
            if (callback != null) {
                // ListCallback's onSuccessBean does nothing by default, so a caller must override
                // it to see this result; onSuccess is not called on this path.
                callback.onSuccessBean(recordReanList, pathList);
            }
            return;
        }

        String picName = UUID.randomUUID().toString();
        // Reads the local path from the item at number; after the upload that item's fileUrl holds
        // the URL instead.
        upload(picName, urlList.get(number).getFileUrl(), compress, delete, new Callback() {
            @Override
            public void onProgressUpdate(long currentSize, long totalSize) {
                System.out.println("`onProgressUpdate`---currentSize=" + currentSize + "---totalSize=" + totalSize);
            }

            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                // The index is read before number is incremented, so the URL lands on the item
                // just uploaded.
                recordReanList.get(number).setFileUrl(url);
                number++;
                uploadBean(urlList, compress, delete, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Same as uploadBean but with ListCallback2, which also receives each file's progress.
     */
    public void uploadBeanNew(final List<RecordRean> urlList, final boolean compress, final boolean delete, final ListCallback2 callback) {
        recordReanList = urlList;
        if (number == urlList.size()) {
            if (callback != null) {
                callback.onSuccessBean(recordReanList, pathList);
            }
            return;
        }

        String picName = UUID.randomUUID().toString();
        upload(picName, urlList.get(number).getFileUrl(), compress, delete, new Callback() {
            @Override
            public void onProgressUpdate(long currentSize, long totalSize) {
                System.out.println("`onProgressUpdate`---currentSize=" + currentSize + "---totalSize=" + totalSize);
                if (callback != null) {
                    callback.onProgressUpdate(currentSize, totalSize);
                }
            }

            @Override
            public void onSuccess(String url, String path) {
                System.out.println("onSuccess---url=" + url + "---path=" + path);
                successPath.add(url);
                pathList.add(path);
                recordReanList.get(number).setFileUrl(url);
                number++;
                uploadBeanNew(urlList, compress, delete, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Single upload with a fresh UUID name, no compression and no deletion of the source file.
     */
    public void uploadFile(UploadFileBean bean, final Callback callback) {
        String picName = UUID.randomUUID().toString();
        upload(picName, bean.getPath(), false, false, callback);
    }

    /**
     * Callback for single uploads; url is the public object URL and path is the object key.
     */
    public interface Callback {
        void onProgressUpdate(long currentSize, long totalSize);

        void onSuccess(String url, String path);

        void onFailure();
    }

    /**
     * Result of a batch; onFailure carries no detail about which file failed.
     */
    public interface ListCallback {
        void onSuccess(List<String> urls, List<String> pathList);
        // The app's own upload callers (feedback, settlements) read only the urls.
        default void onSuccessBean(List<RecordRean> beans, List<String> pathList) {
        }

        void onFailure();
    }

    public interface ListCallback2 {
        void onProgressUpdate(long currentSize, long totalSize);
        void onSuccess(List<String> urls, List<String> pathList);

        void onSuccessBean(List<RecordRean> beans, List<String> pathList);

        void onFailure();
    }


    public interface InitCallBack {
        void callBack();
    }

    /**
     * Used by initOSS3, which calls onFailure when the credential query fails.
     */
    public interface Init2CallBack {
        void callBack();
        void onFailure();
    }
}
