// Stand-in for MPAndroidChart 3.1.0's BaseEntry (chart renderer stand-in, not the library): a y
// value with an optional icon and an attached data object.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * The y value of an entry plus the object the app attaches to it.
 */
public abstract class BaseEntry {

    private float y = 0f;
    private Object mData = null;
    private Drawable mIcon = null;

    public BaseEntry(float y) {
        this.y = y;
    }

    public BaseEntry(float y, Object data) {
        this(y);
        this.mData = data;
    }

    public BaseEntry(float y, Drawable icon, Object data) {
        this(y);
        this.mIcon = icon;
        this.mData = data;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public Object getData() {
        return mData;
    }
}
