/*
 * Builds the expected request sign by hand and compares it with NetUtils.getSign, hashing with a
 * local MD5 helper.
 */
package com.gardarel.agencylib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/** The request sign the backend checks on every signed call (code 0005 when it does not match). */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros so a digest with a small first byte still gives 32
        // lowercase hex digits; the 1 makes the BigInteger non-negative.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signSortsKeysDropsEmptyValuesAppendsTheSecretAndTakesLowerCaseMd5() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", "null");
        params.put("apikey", "k");
        params.put("deviceId", "");
        params.put("Version", "2.1");
        params.put("projectId", null);
        params.put("keyword", "阳光");
        // Keys sort case-sensitively, so Version comes before apikey; the text "null" stays while
        // empty and null values go.
        assertEquals(md5("Version=2.1&apikey=k&keyword=阳光&token=null&appsecret=YOUR_APP_SECRET"), NetUtils.getSign(params));
        assertEquals(md5("appsecret=YOUR_APP_SECRET"), NetUtils.getSign(new LinkedHashMap<>()));
    }
}
