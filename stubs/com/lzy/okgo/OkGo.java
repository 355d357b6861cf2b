// Stand-in for OkGo 2.x (com.lzy.okgo; not served in a version with this API): a small working replacement on
// OkHttp 3.14.9. OkGo.post/get make requests, execute() hands them to one shared OkHttpClient (which routes the
// app's backend hosts through backend.BackendRedirect), callbacks come on the main thread, cancelTag cancels.
package com.lzy.okgo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import backend.BackendRedirect;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    /** Connect/read/write timeout, as OkGo's default. */
    private static final long TIMEOUT_SECONDS = 60;

    private static volatile OkGo instance;

    /** Application context of the latest request tagged with a Context; see {@link #getContext()}. */
    private static volatile Context context;

    private final OkHttpClient okHttpClient;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BackendRedirect())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    /** A POST request; params go in a form body unless upJson sets a JSON body. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** A GET request; params go in the query string. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The shared client, so other HTTP clients of the app can reuse it (and its backend redirect). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every queued or running request with this tag; their callbacks are then not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Application context taken from the requests' tags (activities, services), or null before any such
     * request. FileCallback stores downloads under its files directory.
     */
    public static Context getContext() {
        return context;
    }

    /** Remembers the application context when a request is tagged with a Context. */
    public static void rememberContext(Object tag) {
        if (tag instanceof Context) {
            Context app = ((Context) tag).getApplicationContext();
            context = app != null ? app : (Context) tag;
        }
    }

    /** Runs the task on the main thread: at once when already there, otherwise posted to the main looper. */
    public static void runOnMain(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }
}
