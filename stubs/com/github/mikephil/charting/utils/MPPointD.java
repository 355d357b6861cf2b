// Stand-in for MPAndroidChart 3.1.0's MPPointD (chart renderer stand-in, not the library): a plain
// double point returned by Transformer's value/pixel conversions.
package com.github.mikephil.charting.utils;

/**
 * A point with double coordinates, either chart values or pixels.
 */
public class MPPointD {

    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }
}
