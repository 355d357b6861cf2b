/*
 * Fetches temporary OSS credentials from the backend for ALiOSS. Both queries send the SDK token,
 * and one also sends a request body holding the bucket. subscribeAli runs the request on an IO
 * thread, delivers the result to the callback on the Android main thread, and registers the
 * subscription with the model's composite disposable.
 */
package com.rallevel.rn.weshop.ali;

import android.content.Context;

import com.rallevel.rn.weshop.base.BaseModel;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.net.mutual.Callback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class AliModel extends BaseModel {

    public AliModel(Context context) {
        super(context);
    }

    /**
     * 查询阿里云对象
     */
    public void queryAliyun(Callback<AliOssResponse> callback) {
        subscribeAli(createQueryFlex(), callback);
    }
    /**
     * The map becomes the request body with a single entry, bucket, set to bucketName as given.
     */
    public void queryAliyunParams(String bucketName,Callback<AliOssResponse> callback) {
        Logger.e("带传参的bucketName=====>"+bucketName);
        HashMap<String, Object> request = new HashMap<>();
        request.put("bucket", bucketName);
        subscribeAli(createQueryFlex(createRequestBody(request)), callback);
    }

    private Flowable<AliOssResponse> createQueryFlex() {
        return createApi().queryAliyun(WeShopSDK.get().getWdToken());
    }
    private Flowable<AliOssResponse> createQueryFlex(RequestBody body) {
        return createApi().queryAliyun(WeShopSDK.get().getWdToken(),body);
    }
    /**
     * Does nothing when the Flowable or the callback is null. A null item becomes onErrorResponse
     * with an empty message; a stream error passes its message, which may be null, and is then
     * logged.
     */
    public <V extends AliOssResponse> void subscribeAli(Flowable<V> observable, final Callback<V> callback) {
        if (observable == null || callback == null) {
            return;
        }
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<V>() {
                    @Override
                    public void accept(V t) throws Exception {
                        if (t == null) {
                            callback.onErrorResponse(new RuntimeException("response data is empty"), "");
                        } else {
                            callback.onResponse(t);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onErrorResponse(throwable, throwable.getMessage());
                        Logger.i(throwable.toString());
                    }
                });
        getCompositeDisposable().add(disposable);
    }

}
