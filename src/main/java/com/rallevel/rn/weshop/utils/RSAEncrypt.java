package com.rallevel.rn.weshop.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密
 * <p>
 * Encrypts with a public key given as Base64 X.509 (SubjectPublicKeyInfo) text, the form the login
 * key is embedded in. RSA/ECB/PKCS1Padding, so the same text encrypts differently each time; only
 * the holder of the private key can read it.
 */
public class RSAEncrypt {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block.
     */
    private static final int PADDING_BYTES = 11;

    private RSAEncrypt() {
    }

    /**
     * 公钥加密
     *
     * @param data      明文(UTF-8)
     * @param publicKey Base64公钥
     * @return Base64密文(无换行)；longer text is encrypted block by block and the blocks joined
     */
    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int blockSize = (key.getModulus().bitLength() + 7) / 8 - PADDING_BYTES;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += blockSize) {
                out.write(cipher.doFinal(plain, offset, Math.min(blockSize, plain.length - offset)));
            }
            if (plain.length == 0) {
                out.write(cipher.doFinal(plain));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
