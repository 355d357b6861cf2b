package com.gardarel.agencylib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small text helpers for amounts.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The number rounded to two decimals without trailing zeros, e.g. 5000.0 gives "5000", 1.50
     * gives "1.5" and 0.1 + 0.2 gives "0.3".
     */
    public static String formatZero(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
