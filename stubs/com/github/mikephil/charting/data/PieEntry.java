// Stand-in for MPAndroidChart 3.1.0's PieEntry (chart renderer stand-in, not the library): one pie
// slice value.
package com.github.mikephil.charting.data;

/**
 * One slice; its value is the entry's y.
 */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
