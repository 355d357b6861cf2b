/*
 * Hashes text into an MD5 hex string, turning each digest byte into two hex digits.
 */
package com.rallevel.rn.weshop.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5 {

    private MD5() {
    }

    /**
     * MD5 of the text's UTF-8 bytes, 32 lower-case hex digits
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives its high nibble, then its low nibble; the masks undo sign
                // extension, so byte 0xA7 (-89) yields 'a' then '7'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
