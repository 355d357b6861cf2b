package com.rallevel.rn.weshop.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/**
 * A19's password preparation: AccountModule.newLogin encrypts the password with the public key it embeds; only the
 * holder of the private half can read it. The test makes its own key pair to check that.
 */
@RunWith(RobolectricTestRunner.class)
public class RSAEncryptTest {

    @Test
    public void cipherTextOpensWithThePrivateHalfOfTheGivenPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertEquals("Abc12345", decrypt(RSAEncrypt.encryptByPublicKey("Abc12345", publicKey), pair));
        // Longer than one 117-byte block: encrypted block by block.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            longText.append("密码Abc12345");
        }
        assertEquals(longText.toString(), decrypt(RSAEncrypt.encryptByPublicKey(longText.toString(), publicKey), pair));
    }

    private static String decrypt(String base64, KeyPair pair) throws Exception {
        byte[] encrypted = Base64.decode(base64, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += 128) {
            plain.write(cipher.doFinal(encrypted, offset, 128));
        }
        return new String(plain.toByteArray(), StandardCharsets.UTF_8);
    }
}
