// Stand-in for OkGo 2.x's FileCallback (com.lzy.okgo.callback): saves the response body as a file, reporting
// downloadProgress on the main thread. The file goes into the app's external files "Download" directory
// (Context.getExternalFilesDir(DIRECTORY_DOWNLOADS)) of the request's tag when it is a Context, else of the
// latest Context tag OkGo saw; without any, into the public Download directory.
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    /** Minimum time between two progress reports. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileName;

    /** destFileName: name of the file in the download directory; null takes the url's last segment. */
    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("download failed: HTTP " + response.code());
        }
        File dir = downloadDir(response.request().tag());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File file = new File(dir, name);

        ResponseBody body = response.body();
        final long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                    lastReport = now;
                    postProgress(current, total, now - start);
                }
            }
        }
        if (current != total) {
            postProgress(current, total, SystemClock.elapsedRealtime() - start);
        }
        return file;
    }

    private void postProgress(final long current, final long total, long elapsedMs) {
        final float progress = total > 0 ? (float) current / total : 0f;
        final long speed = elapsedMs > 0 ? current * 1000 / elapsedMs : current;
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }

    private static File downloadDir(Object tag) {
        Context context = tag instanceof Context ? (Context) tag : OkGo.getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
