package com.gardarel.agencylib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent: AES/ECB/PKCS5Padding with the 16-byte key shared with
 * the backend, output as Base64 without line breaks.
 */
public class AESUtil {

    /**
     * 16 ASCII characters, so AES-128.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    private AESUtil() {
    }

    /**
     * Returns the Base64 text of the encrypted UTF-8 bytes of content.
     */
    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // AES with this padding exists on every runtime, so only a broken key lands here.
            throw new IllegalStateException(e);
        }
    }
}
