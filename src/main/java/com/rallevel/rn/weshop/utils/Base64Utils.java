/*
 * One helper writes a Bitmap to a path as JPEG through FileUtils and returns whether that worked.
 * The other reads a whole file into a buffer sized from its length and returns the bytes as
 * single-line Base64.
 */
package com.rallevel.rn.weshop.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.rallevel.rn.weshop.files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与Base64
 */
public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * 保存图片为JPEG(质量100)
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmap2file(Bitmap bitmap, String filePath) {
        return FileUtils.save(bitmap, new File(filePath), Bitmap.CompressFormat.JPEG);
    }

    /**
     * 文件内容转Base64(无换行)，读取失败时为null
     */
    public static String GetImageStr(String imgFile) {
        InputStream in = null;
        try {
            in = new FileInputStream(imgFile);
            byte[] data = new byte[(int) new File(imgFile).length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are encoded, so a file that shrank after it was sized
            // still encodes without stale zeros.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure on close is ignored, because the result is already decided.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
