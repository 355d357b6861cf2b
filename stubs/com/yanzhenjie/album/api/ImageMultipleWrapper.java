// Stand-in for Album's ImageMultipleWrapper (com.yanzhenjie.album.api): a multiple image pick. start() looks for
// image files in the device's Pictures folder (sub-folders included, newest first) and, on the main thread,
// hands up to selectCount of them to onResult, or calls onCancel when there are none. camera, columnCount and
// widget only shape the real gallery screen and are kept without effect.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class ImageMultipleWrapper {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic"};

    private final Context context;
    private boolean camera = true;
    private int columnCount = 2;
    private int selectCount = Integer.MAX_VALUE;
    private Widget widget;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    ImageMultipleWrapper(Context context) {
        this.context = context;
    }

    public ImageMultipleWrapper camera(boolean hasCamera) {
        this.camera = hasCamera;
        return this;
    }

    public ImageMultipleWrapper columnCount(int count) {
        this.columnCount = count;
        return this;
    }

    /** Most files handed to onResult. */
    public ImageMultipleWrapper selectCount(int count) {
        this.selectCount = count;
        return this;
    }

    public ImageMultipleWrapper widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageMultipleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    /**
     * Unlike Album's start(), which launches its gallery activity and returns at once, this stub
     * walks and sorts the whole Pictures tree on the calling thread before it returns, so a large
     * folder holds up the caller.
     */
    public void start() {
        final ArrayList<AlbumFile> picked = new ArrayList<>();
        List<File> images = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File image : images) {
            if (picked.size() >= selectCount) {
                break;
            }
            // Only the path is filled in here, whereas the files that Album itself hands back also
            // carry details such as size and MIME type.
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(image.getAbsolutePath());
            picked.add(albumFile);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!picked.isEmpty()) {
                    if (result != null) {
                        result.onAction(picked);
                    }
                } else if (cancel != null) {
                    cancel.onAction("No image was picked.");
                }
            }
        });
    }

    private static void collectImages(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (isImage(file.getName())) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
