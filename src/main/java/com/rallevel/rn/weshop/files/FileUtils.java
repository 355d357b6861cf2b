/*
 * Resolves the uris handed in by JS and the pickers into readable file paths, with copying into
 * the cache as the fallback when no readable path exists, plus small helpers for listing, naming,
 * existence checks and saving bitmaps. getFilePathByUri2 builds on getFilePathByUri, which covers
 * more uri kinds than getRealFilePath. Both resolvers end in queryData, a one-column media-store
 * lookup that turns any provider error into null. copyUri2Cache is what a caller uses when
 * getFilePathByUri2 gives null. All methods are static and keep no state, and every stream and
 * cursor is closed in a finally block.
 */
package com.rallevel.rn.weshop.files;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 * <p>
 * Turns the uris JS and the pickers hand over into file paths, and small file helpers.
 */
public class FileUtils {

    /**
     * Private constructor, since the class holds only static helpers.
     */
    private FileUtils() {
    }

    /**
     * A plain path or a file:// uri gives its path; a content:// uri gives the file behind it from
     * the media store's data column. Null when there is none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme counts as a bare path, so "/sdcard/a.mp4" parsed as a uri gives
        // back "/sdcard/a.mp4".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the data column is asked for, so a provider that does not expose it yields
            // null.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Like getRealFilePath, and also resolves document uris from the system file picker
     * (external storage, downloads and media documents).
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Schemes other than file and content, such as http, have no local path.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // Document uris from the system picker are mapped by known authority to a path or to a
        // media-store row; document uris of other authorities fall through to a direct query on
        // the uri.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The id is "volume:relative path": "primary:DCIM/a.mp4" splits into "primary" and
                // "DCIM/a.mp4" and gives the external storage root plus "/DCIM/a.mp4"; any other
                // volume gives null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + (split.length > 1 ? "/" + split[1] : "");
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the absolute path after its four-character prefix, so
                // "raw:/storage/emulated/0/Download/a.pdf" gives
                // "/storage/emulated/0/Download/a.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id must be a number to append to the public downloads uri; a
                    // non-numeric id gives null instead of an exception.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // The id is "type:rowId", so "video:42" queries the video table with _id=42; a
                // type other than image, video or audio queries the external files table.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return queryData(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
        }
        // Content uris that are not documents, and documents of other authorities, are queried
        // directly.
        return queryData(context, uri, null, null);
    }

    /**
     * The path of the file behind the uri only when it can be read as a file; null otherwise (for
     * example a scoped-storage uri), in which case the caller copies the content with copyUri2Cache.
     */
    public static String getFilePathByUri2(Context context, Uri uri) {
        String path = getFilePathByUri(context, uri);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A directory or an unreadable file also gives null, not only a missing one.
        return file.isFile() && file.canRead() ? path : null;
    }

    /**
     * Copies the content behind the uri into the cache directory, as name (or the provider's
     * display name, or the current time when both are empty), and returns that file, or null when
     * the content cannot be copied.
     */
    public static File copyUri2Cache(Context context, Uri uri, String name) {
        if (TextUtils.isEmpty(name)) {
            name = queryDisplayName(context, uri);
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // The external cache is preferred; it is null when external storage is unavailable, and
        // the internal cache is used then.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only the last path segment of name is kept, so "dir/b.mp4" becomes "b.mp4"; an existing
        // file of that name is overwritten.
        File file = new File(dir, new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A provider can return a null stream; the method then returns before any output file
            // is opened.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while (in != null && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // The output is closed first so the partial file can be deleted; out is set to null so
            // the finally block does not close it a second time.
            close(out);
            out = null;
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
        return file;
    }

    /**
     * 目录下的文件名，目录不存在时为空数组
     */
    public static String[] scanFile(String dirPath) {
        // File.list returns null for a missing path or a non-directory, and the empty array spares
        // callers a null check.
        String[] names = new File(dirPath).list();
        return names == null ? new String[0] : names;
    }

    /**
     * The last path segment of a url or path, without query or fragment, e.g. "a.pdf" for
     * "https://host/doc/a.pdf?t=1".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        // The query is cut first, then the fragment, each at its first occurrence; a url ending in
        // "/" gives "", and a string with no "/" comes back whole.
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean isExist(String path) {
        // A null or empty path is false without touching the file system; a directory also counts
        // as existing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 保存图片
     *
     * @return 是否保存成功
     */
    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent directories are made; if that fails, opening the stream throws and the
        // method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest; PNG ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // selection and args come only from the media-documents branch of getFilePathByUri;
            // direct uri lookups pass null for both.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any provider exception is logged here, and the method falls through to null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The projection has one column, so index 0 is the display name.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Skips null and ignores close errors, so finally blocks can call it without checks.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
