// Stand-in for MPAndroidChart 3.1.0's Entry (chart renderer stand-in, not the library): one (x, y)
// point of a chart.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * One point: an x position, a y value, an optional icon and an attached data object.
 */
public class Entry extends BaseEntry {

    private float x = 0f;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        super(y, icon, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }
}
