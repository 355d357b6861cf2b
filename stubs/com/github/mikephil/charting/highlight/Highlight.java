// Stand-in for MPAndroidChart 3.1.0's Highlight (chart renderer stand-in, not the library): which
// value of which data set is selected, and where it was drawn.
package com.github.mikephil.charting.highlight;

/**
 * A selected value: its x (and y when known) in a data set. stackIndex is -1 for plain bars.
 */
public class Highlight {

    private final float mX;
    private float mY = Float.NaN;
    private final int mDataSetIndex;
    private int mStackIndex = -1;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }

    /** Where a renderer last drew this highlight, in pixels. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /** Same data set, x and stack segment. */
    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX && mStackIndex == h.mStackIndex;
    }
}
