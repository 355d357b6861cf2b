// Stand-in for MPAndroidChart 3.1.0's ViewPortHandler (chart renderer stand-in, not the library):
// keeps the chart size, the content rectangle and the horizontal zoom/scroll state. Scroll is kept
// as a fraction of the x range, so zoom and moves work before the view has a size.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's content area and its horizontal viewport. scaleX 1 shows the whole x range; scaleX 3
 * shows a third of it, starting at {@link #getOffsetFractionX()} of the range.
 */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mScaleX = 1f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    /** Left edge of the visible window, as a fraction of the whole x range (0 = first value). */
    private float mOffsetFractionX = 0f;

    public void setChartDimens(float width, float height) {
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /**
     * Sets the content rectangle from the offsets on each side of the chart.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getOffsetFractionX() {
        return mOffsetFractionX;
    }

    /** Fraction of the x range that is visible at the current scale. */
    public float getVisibleFractionX() {
        return 1f / mScaleX;
    }

    /** A minimum below 1 means no limit: the whole range always fits. */
    public void setMinimumScaleX(float xScale) {
        mMinScaleX = xScale < 1f ? 1f : xScale;
        limit();
    }

    /** A maximum of 0 means no limit. */
    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limit();
    }

    public boolean isFullyZoomedOutX() {
        return mScaleX <= 1f;
    }

    /**
     * Multiplies the x scale by the factor, keeping the value under the pivot (pixels from the
     * content's left edge) in place.
     */
    public void zoomX(float factor, float pivotX) {
        float width = contentWidth();
        float pivotFraction = width > 0 ? mOffsetFractionX + pivotX / (width * mScaleX) : mOffsetFractionX;
        mScaleX = mScaleX * factor;
        limitScale();
        mOffsetFractionX = width > 0 ? pivotFraction - pivotX / (width * mScaleX) : mOffsetFractionX;
        limit();
    }

    /** Back to scale 1 showing the whole range. */
    public void fitScreen() {
        mScaleX = 1f;
        mOffsetFractionX = 0f;
        limit();
    }

    /** Puts the given fraction of the x range at the left edge, as far as the range allows. */
    public void setOffsetFractionX(float fraction) {
        mOffsetFractionX = fraction;
        limit();
    }

    /** Moves the content by a drag distance in pixels; a positive distance shows earlier values. */
    public void translateX(float dxPixels) {
        float width = contentWidth();
        if (width <= 0) {
            return;
        }
        mOffsetFractionX -= dxPixels / (width * mScaleX);
        limit();
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    private void limitScale() {
        if (mScaleX < mMinScaleX) {
            mScaleX = mMinScaleX;
        }
        if (mScaleX > mMaxScaleX) {
            mScaleX = mMaxScaleX;
        }
        if (mScaleX < 1f) {
            mScaleX = 1f;
        }
    }

    private void limit() {
        limitScale();
        float maxOffset = 1f - 1f / mScaleX;
        if (mOffsetFractionX > maxOffset) {
            mOffsetFractionX = maxOffset;
        }
        if (mOffsetFractionX < 0f || Float.isNaN(mOffsetFractionX)) {
            mOffsetFractionX = 0f;
        }
    }
}
