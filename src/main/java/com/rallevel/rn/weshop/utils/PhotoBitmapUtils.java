/*
 * Image helpers that resolve a uri to a readable file path, shrink bitmaps, read EXIF rotation,
 * rotate bitmaps, render a view into a bitmap, and write bitmaps to files or to the public
 * Pictures album. getBitmapDegree returns exactly the angles rotateBitmap accepts, so the two can
 * be chained. Every method is static, and the only shared value is the MAX_SIDE limit.
 */
package com.rallevel.rn.weshop.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.rallevel.rn.weshop.files.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片处理工具
 */
public class PhotoBitmapUtils {

    /**
     * small() keeps the longer side of a picture at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;

    private PhotoBitmapUtils() {
    }

    /**
     * The path of a file holding the uri's content: the file itself for a path or file:// uri, the
     * media file behind a content:// uri, or else a copy made in the cache directory. Null when the
     * content cannot be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Content uris are first resolved to a real file. When that path is missing or unreadable,
        // the content is copied into the cache instead, and an empty copy counts as failure.
        String path = FileUtils.getFilePathByUri(context, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File copy = FileUtils.copyUri2Cache(context, uri, null);
        return copy != null && copy.length() > 0 ? copy.getAbsolutePath() : null;
    }

    /**
     * 缩小图片：scales down so the longer side is at most 1280 px; smaller pictures come back as they
     * are. Null for null.
     */
    public static Bitmap small(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Example: 4000 x 3000 gives longer = 4000 and scale = 1280 / 4000 = 0.32, so the result
        // is 1280 x 960.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longer;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering is on, so the downscaled picture is smoothed; a new bitmap is returned and the
        // source bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取照片的旋转角度(EXIF)：0, 90, 180 or 270; 0 when unknown
     */
    public static int getBitmapDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL, and so as 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also land here, so they report 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 旋转图片(顺时针)
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, including 0 and -360, needs no rotation and returns the same bitmap
        // object.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise and negative ones counter-clockwise; for 90 or 270 the
        // new bitmap has its width and height swapped.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片到指定路径(JPEG)
     *
     * @return 是否保存成功
     */
    public static boolean savePhotoToFold(Bitmap bitmap, Context context, String photoPath) {
        return FileUtils.save(bitmap, new File(photoPath), Bitmap.CompressFormat.JPEG);
    }

    /**
     * Deletes the file when it exists, makes its directory, and creates it empty.
     */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        // Deleting first matters because createNewFile returns false for a file that already
        // exists.
        if (file.exists() && !file.delete()) {
            return false;
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 目录存在或创建成功
     */
    public static boolean createOrExistsDir(File dir) {
        // An existing path that is a regular file gives false; it is not replaced by a directory.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 将View当前显示的内容画成图片；没有尺寸时为null
     */
    public static Bitmap loadBitmapFromView(View view) {
        // A view that has not been laid out yet has zero size and gives null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到相册 (Pictures/dirName)
     * <p>
     * From Android 10 through MediaStore, before that as a file the media scanner is told about.
     *
     * @return the picture's path in the album, or "" when it could not be saved
     */
    public static String save2Album(Context context, Bitmap bitmap, String dirName, Bitmap.CompressFormat format,
                                    int quality, boolean recycle) {
        if (context == null || bitmap == null) {
            return "";
        }
        // The file is named after the current time in milliseconds plus the format's extension,
        // such as <millis>.jpg for JPEG.
        String fileName = System.currentTimeMillis() + extension(format);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        File file = new File(dir, fileName);
        boolean saved = false;
        try {
            // From Android 10 the item is created through MediaStore under Pictures/dirName, and
            // the File object only serves to build the returned path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(format));
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + dirName);
                // A null uri or a null output stream leaves saved as false.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream out = context.getContentResolver().openOutputStream(uri);
                    if (out != null) {
                        try {
                            saved = bitmap.compress(format, quality, out);
                        } finally {
                            // Closing in finally releases the stream even when compress throws.
                            out.close();
                        }
                    }
                }
            } else if (createOrExistsDir(dir)) {
                OutputStream out = new FileOutputStream(file);
                try {
                    saved = bitmap.compress(format, quality, out);
                } finally {
                    out.close();
                }
                if (saved) {
                    // Only a successful write is passed to the media scanner, so the album shows
                    // only complete pictures.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                }
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Errors, including a denied storage permission that surfaces as a SecurityException,
            // become the "" result.
            saved = false;
        }
        // Recycling happens whether or not saving succeeded, so when recycle is true the caller
        // must not use the bitmap afterwards.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // On both branches the returned path is built from the Pictures directory, dirName and the
        // file name.
        return saved ? file.getAbsolutePath() : "";
    }

    /**
     * Any format other than PNG or JPEG maps to WebP; mimeType below uses the same split.
     */
    private static String extension(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        return ".webp";
    }

    private static String mimeType(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return "image/png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return "image/jpeg";
        }
        return "image/webp";
    }
}
