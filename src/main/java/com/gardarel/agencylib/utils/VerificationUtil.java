package com.gardarel.agencylib.utils;

import java.util.regex.Pattern;

/**
 * Input checks for forms.
 */
public class VerificationUtil {

    /**
     * Mainland mobile numbers: 11 digits, 1 then 3-9, e.g. 13812345678.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private VerificationUtil() {
    }

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
