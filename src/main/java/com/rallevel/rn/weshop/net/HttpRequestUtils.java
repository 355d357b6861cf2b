/*
 * Singleton downloader. downLoadAsyn enqueues a GET on OkGo's client, onResponse on OkHttp's
 * worker thread streams the body to disk through writeFile, and every callback is posted to the
 * main thread through one shared Handler. Progress posts are made during the copy, so they queue
 * ahead of the final onResponse or onError post.
 */
package com.rallevel.rn.weshop.net;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载
 * <p>
 * Downloads over the app's shared OkHttp client (OkGo's) and reports on the main thread.
 */
public class HttpRequestUtils {

    private static final HttpRequestUtils INSTANCE = new HttpRequestUtils();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpRequestUtils() {
    }

    public static HttpRequestUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 异步下载文件
     * <p>
     * Writes the answer to destPath (the parent directory is made when missing). onProgress gets
     * each new whole percent while the size is known; onResponse gets the written File. A
     * non-2xx answer or an I/O error goes to onError and leaves no partial file.
     */
    public void downLoadAsyn(String url, final String destPath, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(destPath);
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is thrown as an IOException so it shares the cleanup
                        // and error path of a failed copy.
                        throw new IOException("下载失败，状态码：" + response.code());
                    }
                    writeFile(response.body(), file, callback);
                    // Posted only after writeFile has returned, so the file is complete and closed
                    // when onResponse runs.
                    mMainHandler.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    file.delete();
                    sendError(request, e, callback);
                } finally {
                    // Runs in every case, releasing the connection even when writeFile was never
                    // reached.
                    response.close();
                }
            }
        });
    }

    private void writeFile(ResponseBody body, File file, ResultCallback callback) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // contentLength is -1 when the size is unknown; then, and for 0, total > 0 fails and no
        // progress is posted.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Whole percent: done 5,000 of total 20,000 gives 25. A post is made only when
                    // the value changes, so an 8 KB chunk that does not move the percent posts
                    // nothing.
                    final int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mMainHandler.post(() -> callback.onProgress(progress));
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    private void sendError(final Request request, final Exception e, final ResultCallback callback) {
        mMainHandler.post(() -> callback.onError(request, e));
    }

    /**
     * 下载回调，均在主线程
     */
    public interface ResultCallback {
        /**
         * @param progress 0-100
         */
        void onProgress(int progress);

        /**
         * request is the one built in downLoadAsyn; e is the network failure, the status failure
         * or the write failure.
         */
        void onError(Request request, Exception e);

        /**
         * @param response 下载完成的文件(File)
         */
        void onResponse(Object response);
    }
}
