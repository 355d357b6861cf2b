package com.gardarel.agencylib.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 text of images for upload as a form field.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and returns the Base64 text without line
     * breaks.
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
