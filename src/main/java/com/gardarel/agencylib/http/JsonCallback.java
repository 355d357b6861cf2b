/*
 * Base OkGo callback that signs outgoing requests and turns JSON replies into typed results or
 * exceptions. onBefore adds device, time and token headers plus a sign computed over those headers
 * and the URL parameters. convertSuccess reads the body, handles HTTP failures and saves any
 * returned Authorization header. It then checks the envelope code and decodes the body into the
 * subclass's declared type. Failures other than IllegalStateException are posted on RxBus as
 * ErrorEvent, and session loss posts a ReloginEvent.
 */
package com.gardarel.agencylib.http;

import android.text.TextUtils;

import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private String TAG = "JsonCallback";
    /**
     * These codes are compared as strings with DataBean.code; every code except success ends in an
     * IllegalStateException.
     */
    private final String CODE_SUCCESS = "0001";   //请求成功
    private final String CODE_WARN = "0002";   //业务提示
    private final String CODE_ERRER = "0003";   //业务错误
    private final String CODE_LOSS_SESSION = "0004";   //会话过期
    private final String CODE_SIGN_FAILURE = "0005";   //验签失败

    /**
     * Request description used in error reports; when left empty, onBefore fills it with the
     * request parameters.
     */
    private String callBackStr = "";

    /**
     * A non-empty value set before the request starts is kept in place of the parameter dump; the
     * method returns this so calls can be chained.
     */
    public AbsCallback setCallBack(String callBackStr) {
        this.callBackStr = callBackStr;
        return this;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // Requests whose URL contains this path get no headers and no sign, only the logging
        // below.
        if (!request.getUrl().contains("/weshop/shop")) {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("apikey", NetUtils.appkey);
            headerMap.put("deviceId", NetUtils.deviceId);
            headerMap.put("deviceType", NetUtils.deviceType);
            headerMap.put("timestamp", System.currentTimeMillis() + "");
            headerMap.put("version", NetUtils.versionName);

            // Without a saved login token the header carries the literal text null, and that text
            // is signed too.
            String loginToken = SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, "");
            if (!TextUtils.isEmpty(loginToken)) {
                headerMap.put("token", loginToken);
            } else {
                headerMap.put("token", "null");
            }
            for (Map.Entry<String, String> item : headerMap.entrySet()) {
                request.headers(item.getKey(), item.getValue());
            }

            //然后添加参数
            HttpParams httpParams = request.getParams();
            // Parameters are added to headerMap after the headers were sent, so they are signed
            // but never sent as headers. Only the first value of each key is used. A parameter
            // with a header's name, such as version, replaces that header's value in the sign
            // input.
            LinkedHashMap<String, List<String>> params = httpParams.urlParamsMap;
            if (CommonUtils.isNotEmpty(params)) {

                for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                    headerMap.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            request.headers("sign", NetUtils.getSign(headerMap).toUpperCase());

            // This is the token that convertSuccess saves from a reply's Authorization header.
            String headerToken = SPUtils.getStringValue(SPUtils.HEADER_TOKEN, "");
            if (!TextUtils.isEmpty(headerToken)) {
                request.headers("Authorization", headerToken);
            }
        }


        KLog.d(TAG, "url = " + request.getUrl());
        KLog.d(TAG, "params: " + request.getParams().toString());

        if (TextUtils.isEmpty(callBackStr)) {
            callBackStr = request.getParams().toString();
        }

    }

    @Override
    public void onError(Call call, okhttp3.Response response, Exception e) {
        super.onError(call, response, e);

        // onError has no body text, and sendError still drops IllegalStateException.
        sendError(response, call.request(), "", e);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {

        // T is read from the subclass's generic superclass, so the callback must be a subclass
        // with a concrete argument. For new JsonCallback<BaseResponse<User>>() {}, rawType is
        // BaseResponse and typeArgument is User. A plain argument such as String fails the check
        // below.
        Type type = ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

        // The body is read once and the string reused, because every later branch needs it.
        String bodyStr = response.body().string();

        if (HttpURLConnection.HTTP_OK != response.code()) {
            // For 401 or 403, the shop path fails quietly, while any other path also asks for a
            // new login through ReloginEvent.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code() || HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                response.close();
                if (response.request().url().toString().contains("/weshop/shop")) {
                    throw new IllegalStateException("信息获取失败，请稍后重试");
                } else {
                    RxBusUtils.getDefault().post(new ReloginEvent("登录异常，请重新登录"));
                    throw new IllegalStateException("登录异常，请重新登录");
                }
            } else {
                response.close();
                sendError(response, response.request(), bodyStr, new Exception("服务器异常，请稍后重试"));
                throw new IllegalStateException("服务器异常，请稍后重试");
            }
        }

        // An Authorization header on a 200 reply replaces the stored token that onBefore sends.
        String bHead = response.headers().get("Authorization");
        if (!TextUtils.isEmpty(bHead)) {
            SPUtils.setStringValue(SPUtils.HEADER_TOKEN, bHead);
        }

        if (rawType == AliOssResponse.class) {
            return (T) Convert.fromJson(bodyStr, AliOssResponse.class);
        }


        // Only the three envelope types are decoded. A Void argument passes this check whatever
        // the raw type, for example ListResponse<Void>.
        if (typeArgument != Void.class && rawType != BaseResponse.class && rawType != ListResponse.class && rawType != NewListResponse.class) {
            response.close();
            sendError(response, response.request(), bodyStr, new Exception("基类错误无法解析!"));
            throw new IllegalStateException("基类错误无法解析!");
        }

        DataBean dataBean = null;
        try {
            // A parse failure is reported but not rethrown here; the null check below then fails
            // the call.
            dataBean = Convert.fromJson(bodyStr, DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(response, response.request(), "Json解析异常：" + bodyStr, e);
        }

        if (dataBean == null || dataBean.code == null) {
            response.close();
            throw new IllegalStateException("服务器异常，请稍后重试");
        }
        String code = dataBean.code;
        String msg = dataBean.message;
        switch (code) {
            case CODE_SUCCESS:
                // With a Void argument the result is a BaseResponse holding only code and message,
                // cast to T.
                if (typeArgument == Void.class) {
                    response.close();
                    return (T) dataBean.toResponse();
                }

                if (rawType == BaseResponse.class) {
                    T t = Convert.fromJson(bodyStr, type);
                    response.close();
                    return t;
                }

                if (rawType == ListResponse.class) {
                    T t = Convert.fromJson(bodyStr, type);
                    response.close();
                    return t;
                }

                if (rawType == NewListResponse.class) {
                    T t = Convert.fromJson(bodyStr, type);
                    response.close();
                    return t;
                }

                response.close();
                sendError(response, response.request(), bodyStr, new Exception("基类错误无法解析!"));
                throw new IllegalStateException("基类错误无法解析!");
            case CODE_WARN:
                throw new IllegalStateException(msg);
            case CODE_ERRER:
                throw new IllegalStateException(msg);
            // An expired session fails the call and also posts ReloginEvent with the server's
            // message.
            case CODE_LOSS_SESSION:
                RxBusUtils.getDefault().post(new ReloginEvent(msg));
                throw new IllegalStateException(msg);
            case CODE_SIGN_FAILURE:
                throw new IllegalStateException(msg);
            // An unknown code, for example 0009, fails with both the code and the message in the
            // text.
            default:
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + msg);
        }

    }

    /**
     * 非IllegalStateException的异常通过RxBus发送ErrorEvent
     */
    private void sendError(Response response, Request request, String body, Exception e) {
        if (!(e instanceof IllegalStateException)) {
            String buildStr = "";

            buildStr += "request:" + callBackStr;
            if (null != request && null != request.headers())
                buildStr += "request:" + request + "requestHeader:" + request.headers();
            if (null != response)
                buildStr += "response:" + response.toString() + "body:" + body;
            if (null != e)
                buildStr += "Exception:" + e.toString();

            RxBusUtils.getDefault().post(new ErrorEvent(buildStr));
        }
    }

}
