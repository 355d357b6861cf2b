/*
 * Uploads local files to an object storage bucket through one shared uploader. initOSS builds the
 * SDK client from temporary credentials and stores the bucket and endpoint host. uploadFile then
 * gives each object a random UUID name, starts an asynchronous put and reports progress, a public
 * URL and the object key through Callback. The client, bucket and latest task are state held by
 * the singleton, so initOSS must have built a client before uploadFile runs, and cancel acts only
 * on the most recent upload.
 */
package com.rallevel.rn.weshop.ali;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.bean.UploadFileBean;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.StringUtils;

import java.util.UUID;

/**
 * Singleton uploader. The client is rebuilt whenever initOSS is given credentials, so later
 * credentials passed to initOSS are used.
 */
public class AliOssFile {
    /**
     * Key prefix used when an upload names no folder; its trailing slash makes keys read "weshop/"
     * followed by the UUID and suffix.
     */
    private static String BRANCH_NAME = "weshop/";
    private Context mContext;
    private OSSClient mOss;
    /**
     * Holds only the latest upload's task; each realUploadFile call replaces it, so cancel can no
     * longer reach earlier uploads.
     */
    private OSSAsyncTask task;
    private String mBucketName;
    private String mAliYunHost;

    private String getBucketName() {
        return mBucketName;
    }

    private String getAliYunHost() {
        return mAliYunHost;
    }

    private AliOssFile() {
    }

    /**
     * The holder class is initialised only when getInstance first reads it, so the instance is
     * created lazily and, under JVM class initialisation rules, exactly once.
     */
    private static class Holder {
        private static final AliOssFile INSTANCE = new AliOssFile();
    }

    public static AliOssFile getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call with credentials builds the client and stores the bucket and host. A later call
     * without credentials keeps the current client but still runs initCallBack, so callers can
     * always continue in the callback.
     */
    public void initOSS(Context context, AliOssResponse aliOssResponse, String bucketName, String aliYunHost, final InitCallBack initCallBack) {
        if (mOss == null || aliOssResponse != null) {
            mContext = context;
            mBucketName = bucketName;
            mAliYunHost = aliYunHost;
            // The SDK asks this provider for tokens; the four values stay fixed until the next
            // initOSS call with credentials.
            OSSCredentialProvider credentialProvider = new CusOSSFederationCredentialProvider(aliOssResponse.getAccessKeyId(), aliOssResponse.getAccessKeySecret(), aliOssResponse.getSecurityToken(), aliOssResponse.getExpiration());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(8); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            conf.setOkHttpClient(OkGo.getInstance().getOkHttpClient()); // the app's shared client, as in ALiOSS

            mOss = new OSSClient(mContext, "https://" + getAliYunHost(), credentialProvider, conf);
            // Runs on the caller's thread as soon as the client exists, so code in the callback
            // can start uploads straight away.
            initCallBack.callBack();
        } else {
            Logger.e("不带传参的bucketName==callBack===>");
            initCallBack.callBack();
        }

    }

    public void uploadFile(final UploadFileBean bean, final Callback callback) {
        // A fresh UUID on each call keeps object keys distinct, so uploading the same local file
        // twice stores two objects instead of overwriting one.
        String imageName = UUID.randomUUID().toString();
        realUploadFile(imageName, bean.getPath(), bean.getFolderName(), callback);
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // Skipped when nothing was started or the last task already ended, so repeated calls, or
        // calls after completion, do nothing.
        if (task != null && !task.isCanceled() && !task.isCompleted()) {
            task.cancel();
        }
    }


    private void realUploadFile(final String imageName, final String locationPath, String folderName, final Callback callback) {
        // The suffix from StringUtils.getPicType is added only when the path contains a dot;
        // otherwise the key has no suffix.
        String type = locationPath.contains(".") ? StringUtils.getPicType(locationPath) : "";
        // folderName is used as it stands, so it needs its own trailing slash: "a/" with id "x"
        // gives "a/x", while "a" gives "ax".
        String path = TextUtils.isEmpty(folderName) ? BRANCH_NAME : folderName;
        final String realPath = path + imageName + type;
        PutObjectRequest putObjectRequest = new PutObjectRequest(getBucketName(), realPath, locationPath);
        if (callback != null) {
            putObjectRequest.setProgressCallback((request, currentSize, totalSize) ->
                    callback.onProgressUpdate(currentSize, totalSize));
        }

        task = mOss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the bucket and key rather than read from the result;
                // presignPublicObjectURL adds no signature, so the link works only where the
                // object can be read publicly.
                String imageUrl = mOss.presignPublicObjectURL(getBucketName(), realPath);
                if (callback != null) {
                    callback.onSuccess(imageUrl, realPath);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (callback != null) {
                    // Client and service exceptions are dropped here; the callback learns only
                    // that the upload failed.
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Results of one upload: onSuccess gets the public URL and the object key, and
     * onProgressUpdate gets the bytes sent so far and the total bytes.
     */
    public interface Callback {
        void onSuccess(String url, String path);

        void onFailure();

        void onProgressUpdate(long currentSize, long totalSize);
    }

    public interface InitCallBack {
        void callBack();
    }
}
