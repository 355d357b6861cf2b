package com.gardarel.agency.utils.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 柱状图数值：counts are shown as whole numbers, rounded, e.g. 12.0 as "12".
 */
public class IntegerValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
