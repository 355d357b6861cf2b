// Stand-in for MPAndroidChart 3.1.0's BarEntry (chart renderer stand-in, not the library): one bar.
// The app only makes plain (not stacked) bars, so no stacked values or ranges are kept.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/**
 * One bar at x with height y. Plain bars have no stack: getRanges is null and isStacked false.
 */
public class BarEntry extends Entry {

    private float[] mYVals;
    private Range[] mRanges;

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public Range[] getRanges() {
        return mRanges;
    }

    /** Sum of the positive parts; for a plain bar its value when above zero. */
    public float getPositiveSum() {
        return Math.max(getY(), 0f);
    }

    /** Size of the negative parts; for a plain bar its value's magnitude when below zero. */
    public float getNegativeSum() {
        return Math.abs(Math.min(getY(), 0f));
    }
}
