// Stand-in for MPAndroidChart 3.1.0's DefaultValueFormatter (chart renderer stand-in, not the
// library): grouped numbers with a fixed count of decimals, used when the app sets no formatter.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats values as grouped numbers with the given count of decimals, e.g. 1234.5 with one decimal
 * as "1,234.5".
 */
public class DefaultValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;
    private final int mDecimalDigits;

    public DefaultValueFormatter(int digits) {
        mDecimalDigits = digits;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        mFormat = new DecimalFormat("###,###,###,##0" + b);
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }

    public int getDecimalDigits() {
        return mDecimalDigits;
    }
}
