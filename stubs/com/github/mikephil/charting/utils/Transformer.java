// Stand-in for MPAndroidChart 3.1.0's Transformer (chart renderer stand-in, not the library): maps
// chart values to pixels and back through the ViewPortHandler's content area and x viewport.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Converts between chart values and pixels for one y axis. Only the x direction zooms and scrolls;
 * the y range always fills the content height.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;

    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mYChartMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value ranges that the content rectangle spans at scale 1.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX == 0f || Float.isNaN(deltaX) || Float.isInfinite(deltaX) ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0f || Float.isNaN(deltaY) || Float.isInfinite(deltaY) ? 1f : deltaY;
    }

    public float xValueToPixel(float x) {
        ViewPortHandler h = mViewPortHandler;
        return h.contentLeft() + ((x - mXChartMin) / mDeltaX - h.getOffsetFractionX()) * h.getScaleX() * h.contentWidth();
    }

    public float yValueToPixel(float y) {
        ViewPortHandler h = mViewPortHandler;
        return h.contentBottom() - (y - mYChartMin) / mDeltaY * h.contentHeight();
    }

    /** Converts a rectangle in values to pixels, with the y values scaled by the animation phase. */
    public void rectToPixelPhase(RectF r, float phaseY) {
        float left = xValueToPixel(r.left);
        float right = xValueToPixel(r.right);
        float top = yValueToPixel(r.top * phaseY);
        float bottom = yValueToPixel(r.bottom * phaseY);
        r.set(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(xValueToPixel(x), yValueToPixel(y));
    }

    /** The chart values under a pixel position. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        ViewPortHandler h = mViewPortHandler;
        double xValue = mXChartMin;
        double yValue = mYChartMin;
        if (h.contentWidth() > 0) {
            xValue = mXChartMin + ((x - h.contentLeft()) / (h.getScaleX() * h.contentWidth()) + h.getOffsetFractionX()) * mDeltaX;
        }
        if (h.contentHeight() > 0) {
            yValue = mYChartMin + (h.contentBottom() - y) / h.contentHeight() * mDeltaY;
        }
        return MPPointD.getInstance(xValue, yValue);
    }
}
