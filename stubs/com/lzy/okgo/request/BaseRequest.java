// Stand-in for OkGo 2.x's BaseRequest (com.lzy.okgo.request): url, tag, params and headers of one request,
// set fluently; execute() runs callback.onBefore on the main thread (it may still add headers), then sends
// the request on OkGo's shared OkHttpClient and delivers the outcome to the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    /** Tag for OkGo.cancelTag. */
    public R tag(Object tag) {
        this.tag = tag;
        OkGo.rememberContext(tag);
        return (R) this;
    }

    /** Sets a header, replacing an earlier value of the same name. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** Adds a parameter; by default (isReplace empty or true) it replaces the earlier values of the name. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Adds every entry of the map as a parameter, in the map's order. */
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue(), isReplace);
            }
        }
        return (R) this;
    }

    /** Adds every value under the name (a repeated parameter). */
    public R addUrlParams(String key, List<String> values) {
        params.putUrlParams(key, values);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The OkHttp request with the method and body of this kind of request. */
    protected abstract Request generateRequest(Request.Builder builder);

    /** The url with every parameter appended to its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    /**
     * Sends the request. On the main thread: onBefore first; then, when the answer came, onSuccess with
     * convertSuccess's result (convertSuccess runs on OkHttp's thread) or onError with its exception or the
     * network failure; then onAfter. A request cancelled through cancelTag gets no further callbacks.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                Request.Builder builder = new Request.Builder().tag(tag);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder));
                call.enqueue(new Delivery<>(callback));
            }
        });
    }

    /** Converts on OkHttp's thread and hands the outcome to the main thread. */
    private static class Delivery<T> implements Callback {

        private final AbsCallback<T> callback;

        Delivery(AbsCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            deliverError(call, null, e);
        }

        @Override
        public void onResponse(final Call call, final Response response) {
            final T result;
            try {
                result = callback.convertSuccess(response);
            } catch (Exception e) {
                deliverError(call, response, e);
                return;
            } finally {
                response.close();
            }
            if (call.isCanceled()) {
                return;
            }
            OkGo.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // cancelTag may come while the answer waits for the main thread.
                    if (call.isCanceled()) {
                        return;
                    }
                    callback.onSuccess(result, call, response);
                    callback.onAfter(result, null);
                }
            });
        }

        private void deliverError(final Call call, final Response response, final Exception e) {
            if (call.isCanceled()) {
                return;
            }
            OkGo.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (call.isCanceled()) {
                        return;
                    }
                    callback.onError(call, response, e);
                    callback.onAfter(null, e);
                }
            });
        }
    }
}
