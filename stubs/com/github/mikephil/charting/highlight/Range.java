// Stand-in for MPAndroidChart 3.1.0's Range (chart renderer stand-in, not the library): the lower
// and upper bound of one segment of a stacked bar.
package com.github.mikephil.charting.highlight;

/**
 * A value range from "from" to "to".
 */
public final class Range {

    public float from;
    public float to;
}
