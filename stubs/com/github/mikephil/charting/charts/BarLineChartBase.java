// Stand-in for MPAndroidChart 3.1.0's BarLineChartBase (chart renderer stand-in, not the library):
// charts with an x axis and left/right y axes, horizontal zoom and scrolling, tap selection and
// drawing of data, x axis and highlights.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with x and y axes. Zooming and scrolling act on the x direction only; the y range always
 * fills the content height. Positions passed to zoom are pixels from the content's left edge.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected int mMaxVisibleCount = 100;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;
    protected float mMinOffset = 15f;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    @Override
    public T getData() {
        return super.getData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        mXAxisRenderer.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        calculateOffsets();
    }

    /** Extra x range on each side of the data, e.g. half a bar so edge bars show whole. */
    protected float getXPadding() {
        return 0f;
    }

    /** Sets the axis ranges from the data; without entries the ranges are around 0. */
    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) {
            mXAxis.calculate(0f, 0f);
            mAxisLeft.calculate(0f, 0f);
            mAxisRight.calculate(0f, 0f);
            return;
        }
        float padding = getXPadding();
        mXAxis.calculate(mData.getXMin() - padding, mData.getXMax() + padding);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /**
     * Sets the content area: a minimum margin, room for the x labels and the y labels that are
     * drawn outside, and the extra bottom offset.
     */
    @Override
    protected void calculateOffsets() {
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        float offsetLeft = minOffset;
        float offsetRight = minOffset;
        float offsetTop = minOffset;
        float offsetBottom = minOffset;
        Paint paint = new Paint();

        if (mData != null) {
            if (needsLabelSpace(mAxisLeft)) {
                paint.setTextSize(mAxisLeft.getTextSize());
                offsetLeft += paint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(mAxisLeft.mAxisMaximum))
                        + mAxisLeft.getXOffset() * 2f;
            }
            if (needsLabelSpace(mAxisRight)) {
                paint.setTextSize(mAxisRight.getTextSize());
                offsetRight += paint.measureText(mAxisRight.getValueFormatter().getFormattedValue(mAxisRight.mAxisMaximum))
                        + mAxisRight.getXOffset() * 2f;
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(mXAxis.getTextSize());
            float labelHeight = Utils.getLineHeight(paint) + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetBottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetTop += labelHeight;
            }
        }
        offsetBottom += mExtraBottomOffset;
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        prepareValuePxMatrix();
    }

    private boolean needsLabelSpace(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    /**
     * The value closest in x to the touched point, over all data sets that allow highlighting, or
     * null when it is farther than the maximum highlight distance.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xValue = (float) getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y).x;
        Highlight closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(xValue, Float.NaN);
            if (e == null) {
                continue;
            }
            MPPointD pixel = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            float distance = (float) Math.abs(x - pixel.x);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        if (closestDistance > getMaxHighlightDistance()) {
            return null;
        }
        return closest;
    }

    /** Turns zooming by gesture on or off in both directions. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Kept as a setting; the y range is always taken from all entries. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** Above this many entries (times the x zoom) value labels are not drawn. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    @Override
    public boolean isDrawingValuesAllowed() {
        return mData != null && mData.getEntryCount() < mMaxVisibleCount * mViewPortHandler.getScaleX();
    }

    /**
     * Limits the zoom so that between minXRange and maxXRange x units are visible. The limits are
     * worked out from the x range at the time of the call; before any data they set no limit.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        float minScale = mXAxis.mAxisRange / maxXRange;
        float maxScale = mXAxis.mAxisRange / minXRange;
        mViewPortHandler.setMinimumScaleX(minScale);
        mViewPortHandler.setMaximumScaleX(maxScale);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    /** Resets the zoom so the whole x range is visible. */
    public void fitScreen() {
        mViewPortHandler.fitScreen();
        invalidate();
    }

    /**
     * Multiplies the x zoom by scaleX, keeping the value at x pixels from the content's left edge
     * in place. The y direction always fits the content, so scaleY and y are not used.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoomX(scaleX, x);
        invalidate();
    }

    /** Scrolls so that xValue is in the middle of the visible range, as far as the range allows. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        if (mXAxis.mAxisRange <= 0f) {
            return;
        }
        float fraction = (xValue - mXAxis.mAxisMinimum) / mXAxis.mAxisRange
                - mViewPortHandler.getVisibleFractionX() / 2f;
        mViewPortHandler.setOffsetFractionX(fraction);
        invalidate();
    }

    /** Scrolls so that xValue is at the left edge, as far as the range allows. */
    public void moveViewToX(float xValue) {
        if (mXAxis.mAxisRange <= 0f) {
            return;
        }
        mViewPortHandler.setOffsetFractionX((xValue - mXAxis.mAxisMinimum) / mXAxis.mAxisRange);
        invalidate();
    }

    /** The x value at the left edge of the visible range. */
    @Override
    public float getLowestVisibleX() {
        float value = mXAxis.mAxisMinimum + mViewPortHandler.getOffsetFractionX() * mXAxis.mAxisRange;
        return Math.max(mXAxis.mAxisMinimum, value);
    }

    /** The x value at the right edge of the visible range. */
    @Override
    public float getHighestVisibleX() {
        float value = mXAxis.mAxisMinimum
                + (mViewPortHandler.getOffsetFractionX() + mViewPortHandler.getVisibleFractionX()) * mXAxis.mAxisRange;
        return Math.min(mXAxis.mAxisMaximum, value);
    }
}
