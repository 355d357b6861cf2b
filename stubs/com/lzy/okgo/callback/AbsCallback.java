// Stand-in for OkGo 2.x's AbsCallback (com.lzy.okgo.callback): the callback of one request. convertSuccess
// turns the response into T on OkHttp's thread; every other method is called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Before the request is sent; may still add headers to it. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into the result; an exception makes the request fail with it. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** On a network failure (response null) or an exception from convertSuccess. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Last, after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }

    /** Progress of a download: bytes so far, total bytes (-1 if unknown), fraction 0..1, bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
