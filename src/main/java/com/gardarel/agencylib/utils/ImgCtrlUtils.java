package com.gardarel.agencylib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading pictures from files and content Uris and writing them back.
 */
public class ImgCtrlUtils {

    /**
     * Longest side a picture read from a Uri is scaled down to (by powers of two).
     */
    private static final int MAX_SIDE = 1280;

    private ImgCtrlUtils() {
    }

    /**
     * Decodes the file, or returns null when it is missing or not a picture.
     */
    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Compresses the bitmap into file at quality 100. Returns whether it was written.
     */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        return BitmapUtils.writeBitmapToFile(bitmap, file.getPath(), format, 100) != null;
    }

    /**
     * Decodes the picture behind uri (camera file or gallery item), halving its size until the
     * longest side is at most 1280 px. Returns null when the data is not a picture.
     *
     * @throws IOException when the uri cannot be opened
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                throw new IOException("Cannot open " + uri);
            }
            BitmapFactory.decodeStream(input, null, bounds);
        }
        int sampleSize = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                throw new IOException("Cannot open " + uri);
            }
            return BitmapFactory.decodeStream(input, null, options);
        }
    }
}
