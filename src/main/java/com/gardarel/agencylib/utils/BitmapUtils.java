package com.gardarel.agencylib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing bitmaps to files and drawing views into bitmaps.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Writes the bitmap to path in the given format and quality. Returns path on success, null on
     * a write error. The parent folder must exist.
     */
    public static String writeBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            if (!bitmap.compress(format, quality, fos)) {
                return null;
            }
            fos.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap to path, as PNG when path ends in ".png" and as JPEG otherwise. Returns
     * whether the file was written.
     */
    public static boolean writeBimapToFile(Bitmap bitmap, String path, int quality) {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return writeBitmapToFile(bitmap, path, format, quality) != null;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. A view that has not been
     * laid out (zero size) gives null.
     */
    public static Bitmap loadBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
