/*
 * Turns a chart amount into text in one of two ways: a value equal to its long cast prints as a
 * plain integer, and any other value goes through a DecimalFormat that keeps at most two decimals.
 */
package com.gardarel.agency.utils.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 折线图金额：whole amounts without decimals ("1200"), others with at most two decimals, rounded
 * half up ("1200.5", "1200.36").
 */
public class IntegerOrFloatValueFormatter extends ValueFormatter {

    private final DecimalFormat decimalFormat;

    public IntegerOrFloatValueFormatter() {
        // Locale.US symbols keep the decimal point a dot on any device locale, and "0.##" drops
        // trailing zeros, so 3.10 prints as "3.1".
        decimalFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public String getFormattedValue(float value) {
        // 1200.0f equals its long cast and returns "1200"; 1200.5f does not, and falls through to
        // the formatter.
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return decimalFormat.format(value);
    }
}
