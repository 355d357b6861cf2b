// Stand-in for MPAndroidChart 3.1.0's LineChartRenderer (chart renderer stand-in, not the library):
// draws straight lines through the points, point circles, entry icons, value labels and highlight
// lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the lines of a line chart.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            ILineDataSet set = lineData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /**
     * Whatever the set's mode, this stub joins the points with straight segments in one colour,
     * with no fill and no dash effect; the library chooses linear, stepped or bezier drawing from
     * getMode() and can fill under the line.
     */
    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        Path path = new Path();
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            float x = trans.xValueToPixel(e.getX());
            float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
            if (j == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** Draws value labels above the points, and the entries' icons centred on them. */
    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || !mChart.isDrawingValuesAllowed()) {
            return;
        }
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            ILineDataSet set = lineData.getDataSetByIndex(i);
            if (set.isVisible() && set.isDrawIconsEnabled()) {
                drawIcons(c, set);
            }
            if (!shouldDrawValues(set)) {
                continue;
            }
            applyValueTextStyle(set);
            ValueFormatter formatter = set.getValueFormatter();
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float valOffset = set.getCircleRadius() * 1.75f;
            if (!set.isDrawCirclesEnabled()) {
                valOffset = valOffset / 2f;
            }
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = trans.xValueToPixel(e.getX());
                if (!mViewPortHandler.isInBoundsX(x)) {
                    continue;
                }
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                drawValue(c, formatter.getPointLabel(e), x, y - valOffset, set.getValueTextColor());
            }
        }
    }

    private void drawIcons(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            Drawable icon = e.getIcon();
            float x = trans.xValueToPixel(e.getX());
            if (icon == null || !mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
            // Icons without their own size take the circle's size.
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (set.getCircleRadius() * 2f);
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (set.getCircleRadius() * 2f);
            // The set's icon offset (getIconsOffset) is not added here, while the library shifts
            // each icon by it.
            icon.setBounds((int) (x - width / 2f), (int) (y - height / 2f), (int) (x + width / 2f), (int) (y + height / 2f));
            icon.draw(c);
        }
    }

    /** Draws the point circles, with their holes. */
    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            ILineDataSet set = lineData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float radius = set.getCircleRadius();
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = trans.xValueToPixel(e.getX());
                if (!mViewPortHandler.isInBoundsX(x)) {
                    continue;
                }
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(x, y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mCirclePaintInner.setColor(set.getCircleHoleColor());
                    // The hole is always half the circle radius in this stub; the library sizes it
                    // by the set's getCircleHoleRadius().
                    c.drawCircle(x, y, radius / 2f, mCirclePaintInner);
                }
            }
        }
    }

    /**
     * Draws the highlight lines through each highlighted point the set allows.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineDataSet set) {
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
        mHighlightPaint.setPathEffect(null);
    }
}
