package com.gardarel.agency.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public class AmountUtils {

    /**
     * Drops trailing zeros and a trailing dot: 12.50 gives "12.5", 12.0 gives "12", 0.0 gives "0".
     */
    public static String subZeroAndDot(double amount) {
        BigDecimal value = BigDecimal.valueOf(amount).stripTrailingZeros();
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }

    /**
     * Thousands separators and two decimals, rounded half up: 1234567.5 gives "1,234,567.50",
     * 0 gives "0.00".
     */
    public static String formatToSepara(double amount) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(BigDecimal.valueOf(amount));
    }
}
