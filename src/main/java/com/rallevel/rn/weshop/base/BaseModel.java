/*
 * Runs server requests given as RxJava Flowables and sorts each reply by its code field into a
 * success or failure call on a Callback. subscribe handles HttpResponse replies and
 * subscribeOtherData handles DataBean replies with the same code table; both check connectivity
 * first, run the request on the IO scheduler, deliver on the Android main thread and keep the
 * subscription in a shared CompositeDisposable that detach clears. Failure codes also send a
 * BusinessError analytics event, and HTTP errors other than 401 send a RequestError event.
 * createApi builds the Retrofit service once and caches it, and the createRequestBody overloads
 * turn a map or an object into a JSON request body.
 */
package com.rallevel.rn.weshop.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rallevel.rn.weshop.bean.RequestErrorBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.net.NetworkHelper;
import com.rallevel.rn.weshop.net.RetrofitUtils;
import com.rallevel.rn.weshop.net.mutual.ApiProvide;
import com.rallevel.rn.weshop.net.mutual.Callback;
import com.rallevel.rn.weshop.net.mutual.DataBean;
import com.rallevel.rn.weshop.net.mutual.HttpResponse;
import com.rallevel.rn.weshop.utils.CommUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * BaseModel
 *
 */
public abstract class BaseModel {
    /**
     * Codes are compared with equals on the reply's code string, so matching is on exact text: "1"
     * succeeds, but "01" or " 1" falls through to the unknown-code branch. Two codes mean success,
     * "0001" and "1"; "0" and "0002" to "0005" are failures.
     */
    private  final String CODE_SUCCESS = "0001";                 //成功
    private  final String CODE_SUCCESS_ERP = "1";                 //成功

    private  final String CODE_ERROR_ERP = "0";    //失败
    private  final String CODE_WARN = "0002";                 //操作异常
    private  final String CODE_ERROR = "0003";                 //业务异常
    private  final String CODE_LOSS_SESSION = "0004";                 //session失效
    private  final String CODE_SIGN_FAILURE = "0005";                 //签名失败

    /**
     * The constructor stores the application context, while setContext stores whatever it receives
     * unchanged; createApi builds the service from this value.
     */
    protected Context context;

    /**
     * Created on first use by getCompositeDisposable and set back to null by detach, so a request
     * started after detach gets a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Built once by createApi and then kept; a later setContext does not rebuild it, so the
     * service stays the one built at the first createApi call.
     */
    private ApiProvide mApi;

    /**
     * The context passed in must not be null, since getApplicationContext is called on it
     * directly.
     */
    public BaseModel(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns this so that calls can be chained, for example model.setContext(ctx).createApi().
     */
    public BaseModel setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * With lazy creation, a model that never subscribes never allocates a container; there is no
     * locking around the null check.
     */
    protected CompositeDisposable getCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    /**
     * 订阅数据
     *
     * @param flowable 订阅的Flowable
     * @param callback 接收的数据回调
     * @param <V>      数据
     */
    public <V extends HttpResponse> void subscribe(Flowable<V> flowable, final Callback<V> callback) {
        // A null Flowable or Callback returns at once without calling the callback, so the caller
        // gets no signal at all.
        if (flowable == null || callback == null) {
            return;
        }
        //检查网络是否可用
        if (!NetworkHelper.sharedHelper().isNetworkAvailable()) {
            callback.onErrorResponse(new RuntimeException("网络异常，请稍后重试"), "网络异常，请稍后重试");
            return;
        }
        // subscribeOn moves the request onto the IO pool, and observeOn hands both consumers to
        // the main thread, so callbacks may update views directly.
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<V>() {

                    @Override
                    public void accept(V v) throws Exception {
                        // 由于使用模板返回数据 所以每次返回数据要进行模板数据解析

                        if (v == null) {
                            // A null reply is reported with an empty message string and sends no
                            // analytics event.
                            callback.onErrorResponse(new RuntimeException("response data is empty"), "");
                            return;
                        }
                        Logger.i(v.toString());
                        // Any code outside 0001, 1, 0002 to 0005 and 0, including null, gets
                        // onErrorResponse without a BusinessError event.
                        if (CODE_SUCCESS.equals(v.code) || CODE_SUCCESS_ERP.equals(v.code)) {
                            /**响应成功*/
                            callback.onResponse(v);
                        } else if (CODE_WARN.equals(v.code)) {
                            /**警告*/
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                            // The event is sent after the callback, with the reply's whole
                            // toString as its info text; if the callback throws, the event is not
                            // sent.
                            sendBusinessError(v.toString());
                        } else if (CODE_ERROR.equals(v.code)) {
                            /**报错*/
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                            sendBusinessError(v.toString());
                        } else if (CODE_LOSS_SESSION.equals(v.code)) {
                            /**session失效*/
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                            sendBusinessError(v.toString());
                        } else if (CODE_SIGN_FAILURE.equals(v.code)) {
                            /**请求签名失败*/
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                            sendBusinessError(v.toString());
                        }  else if (CODE_ERROR_ERP.equals(v.code)) {
                            /**错误状态*/
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                            sendBusinessError(v.toString());
                        } else {
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                        }
                        // Runs after the branch for every non-null reply, successes included; a
                        // callback that throws skips it.
                        Logger.i("response accept：code=%s,msg=%s", v.code, v.message);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The callback gets the raw throwable first, and its message can be null.
                        // A throwable that is not an HttpException is only logged.
                        callback.onErrorResponse(throwable, throwable.getMessage());
                        Logger.i(throwable.toString());
                        Logger.e(throwable.toString());
                        //httpException处理
                        if (throwable instanceof HttpException) {
                            // Retrofit raises HttpException for replies with a non-2xx status, so
                            // response() carries the status code and the raw request.
                            HttpException exception = (HttpException) throwable;
                            Logger.i(exception.response().toString());
                            // The event text is joined with no separators, for example
                            // "userId:42body:...response:...request:...requestHeader:...". userId
                            // is empty when no user info is set, and only the request header names
                            // go into the event.
                            if (exception.response().code() != 401) {
                                // 401不统计事件
                                //上传错误信息到神策
                                String crashInfo = "userId:" + (WeShopSDK.get().getUserInfo() != null ? ((WeShopSDK.get().getUserInfo().getUserId() + ""))
                                        : "");
                                // For a failed Retrofit response, body() is normally null because
                                // the error payload is in errorBody, so the body part is usually
                                // left out.
                                if (exception.response().body() != null) {
                                    crashInfo += "body:" + exception.response().body().toString();
                                }
                                crashInfo += ("response:" + exception.response().toString()) +
                                        ("request:" + exception.response().raw().request().toString());
                                crashInfo += ("requestHeader:" + exception.response().raw().request().headers().names().toString());
                                RequestErrorBean bean = new RequestErrorBean(crashInfo);
                                // The CommUtil.toJson output is parsed back into a JSONObject for
                                // the analytics call; a JSONException here is not caught inside
                                // this consumer.
                                JSONObject properties = new JSONObject(CommUtil.toJson(bean));
                                // The event name RequestError separates transport failures from
                                // the BusinessError events that reply codes send.
                                SensorsDataAPI.sharedInstance().track("RequestError", properties);
                            }

                        }
                    }
                });

        // Kept so that detach can dispose it; once it is disposed, neither consumer runs, so a
        // detached caller gets no callback.
        getCompositeDisposable().add(disposable);
    }

    /**
     * 订阅数据(有不是HttpResponse的返回)
     *
     * @param flowable 订阅的Flowable
     * @param callback 接收的数据回调
     * @param <V>      数据
     */
    public <V extends DataBean> void subscribeOtherData(Flowable<V> flowable, final Callback<V> callback) {
        // Null and offline handling is the same as in subscribe.
        if (flowable == null || callback == null) {
            return;
        }
        //检查网络是否可用
        if (!NetworkHelper.sharedHelper().isNetworkAvailable()) {
            callback.onErrorResponse(new RuntimeException("网络异常，请稍后重试"), "网络异常，请稍后重试");
            return;
        }
        // Threading is the same as in subscribe: the request runs on the IO pool and the consumers
        // run on the main thread.
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<V>() {
                    @Override
                    public void accept(V v) throws Exception {
                        // 网络数据解析
                        if (v == null) {
                            callback.onErrorResponse(new RuntimeException("response data is empty"), "");
                            return;
                        }
                        Logger.i(v.toString());

                        // Code and message are read into locals once; the "0" branch below reads
                        // the fields directly, which gives the same values.
                        String code = v.code;
                        String message = v.message;
                        // Codes that match none of the constants, including null, get onErrorResponse.
                        if (CODE_SUCCESS.equals(code) || CODE_SUCCESS_ERP.equals(code)) {
                            /**响应成功*/
                            callback.onResponse(v);
                        } else if (CODE_WARN.equals(code)) {
                            /**警告*/
                            callback.onErrorResponse(new RuntimeException(message), message);
                            // As in subscribe, the BusinessError event follows the callback and
                            // carries the reply's toString.
                            sendBusinessError(v.toString());
                        } else if (CODE_ERROR.equals(code)) {
                            /**报错*/
                            callback.onErrorResponse(new RuntimeException(message), message);
                            sendBusinessError(v.toString());
                        } else if (CODE_LOSS_SESSION.equals(code)) {
                            /**session失效*/
                            callback.onErrorResponse(new RuntimeException(message), message);
                            sendBusinessError(v.toString());
                        } else if (CODE_SIGN_FAILURE.equals(code)) {
                            /**请求签名失败*/
                            callback.onErrorResponse(new RuntimeException(message), message);
                            sendBusinessError(v.toString());
                        } else if (CODE_ERROR_ERP.equals(code)) {
                            /**错误状态*/
                            callback.onErrorResponse(new RuntimeException(v.message), v.message);
                            sendBusinessError(v.toString());
                        } else {
                            // Unlike subscribe, this method writes no summary log line after the
                            // branches.
                            callback.onErrorResponse(new RuntimeException(message), message);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs only at info level, while subscribe also logs at error level.
                        callback.onErrorResponse(throwable, throwable.getMessage());
                        Logger.i(throwable.toString());
                        //httpException处理
                        if (throwable instanceof HttpException) {
                            HttpException exception = (HttpException) throwable;
                            Logger.i(exception.response().toString());
                            // A 401 reply sends no event; every other status builds the same
                            // userId, body, response, request and header-name text as subscribe,
                            // joined without separators.
                            if (exception.response().code() != 401) {
                                // 401不统计事件
                                //上传错误信息到神策
                                String crashInfo = "userId:" + (WeShopSDK.get().getUserInfo() != null ? ((WeShopSDK.get().getUserInfo().getUserId() + ""))
                                        : "");
                                if (exception.response().body() != null) {
                                    crashInfo += "body:" + exception.response().body().toString();
                                }
                                crashInfo += ("response:" + exception.response().toString()) +
                                        ("request:" + exception.response().raw().request().toString());
                                crashInfo += ("requestHeader:" + exception.response().raw().request().headers().names().toString());
                                RequestErrorBean bean = new RequestErrorBean(crashInfo);
                                JSONObject properties = new JSONObject(CommUtil.toJson(bean));
                                SensorsDataAPI.sharedInstance().track("RequestError", properties);
                            }
                        }

                    }
                });

        // Shares the container with subscribe, so a single detach cancels requests started by
        // either method.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Wraps the given text in a RequestErrorBean, turns it into JSON properties and sends a
     * BusinessError event. A JSONException is only printed, so the callback that already ran is
     * unaffected and no exception leaves the consumer.
     */
    private void sendBusinessError(String message) {
        RequestErrorBean bean = new RequestErrorBean(message);
        try {
            JSONObject properties = new JSONObject(CommUtil.toJson(bean));
            SensorsDataAPI.sharedInstance().track("BusinessError", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public void detach() {
        // clear disposes every tracked subscription, and setting the field to null makes the next
        // getCompositeDisposable allocate a new one. A second call finds null and does nothing.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * 获取网络请求的服务
     */
    public ApiProvide createApi() {
        // Built on the first call from the current context, then returned from the cache.
        if (mApi == null) {
            mApi = RetrofitUtils.getInstance(this.context).createInterface(ApiProvide.class);
        }
        return mApi;
    }



    /**
     * 将集合转为RequestBody
     */
    public RequestBody createRequestBody(HashMap<String, Object> paramsMap) {
        // Uses a new Gson on each call; for example, a map holding page=1 becomes {"page":1}.
        Gson gson = new Gson();
        String strEntity = gson.toJson(paramsMap);
        Logger.i(strEntity);
        // Both overloads send the body with the media type application/json; charset=utf-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
    }

    /**
     * 将对象转为RequestBody
     */
    public RequestBody createRequestBody(Object object) {
        // Any object is written with Gson's default rules, and a null argument becomes the text
        // null; a HashMap argument picks the map overload at compile time, which gives the same
        // JSON.
        Gson gson = new Gson();
        String strEntity = gson.toJson(object);
        Logger.i(strEntity);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
    }

}
