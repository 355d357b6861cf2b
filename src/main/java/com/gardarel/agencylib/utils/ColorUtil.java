package com.gardarel.agencylib.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour blending for title bars that fade in while a page scrolls.
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Blends two colour resources channel by channel (alpha included). fraction 0 gives the start
     * colour, 1 the end colour, 0.5 the midpoint.
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {
        int start = ContextCompat.getColor(context, startColorRes);
        int end = ContextCompat.getColor(context, endColorRes);
        int a = blend((start >>> 24) & 0xFF, (end >>> 24) & 0xFF, fraction);
        int r = blend((start >> 16) & 0xFF, (end >> 16) & 0xFF, fraction);
        int g = blend((start >> 8) & 0xFF, (end >> 8) & 0xFF, fraction);
        int b = blend(start & 0xFF, end & 0xFF, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
