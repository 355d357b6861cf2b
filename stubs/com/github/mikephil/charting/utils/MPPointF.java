// Stand-in for MPAndroidChart 3.1.0's MPPointF (chart renderer stand-in, not the library): a plain
// float point, used as the label anchor in XAxisRenderer.drawLabel.
package com.github.mikephil.charting.utils;

/**
 * A point or anchor with float coordinates.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
