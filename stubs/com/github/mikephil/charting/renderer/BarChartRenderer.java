// Stand-in for MPAndroidChart 3.1.0's BarChartRenderer (chart renderer stand-in, not the library):
// draws plain bars (flat colour or gradient), their value labels and highlighted bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars of a bar chart.
 */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(0xFF000000);
        mHighlightPaint.setAlpha(120);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, barData.getBarWidth() / 2f);
            }
        }
    }

    /**
     * Each bar here spans from 0 to the entry's y, so a stacked entry is drawn as one bar, and no
     * shadows or borders are drawn, unlike MPAndroidChart.
     */
    protected void drawDataSet(Canvas c, IBarDataSet set, float barWidthHalf) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        GradientColor gradient = set.getGradientColor();
        for (int j = 0; j < count; j++) {
            BarEntry e = set.getEntryForIndex(j);
            mBarRect.set(e.getX() - barWidthHalf, e.getY(), e.getX() + barWidthHalf, 0f);
            trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)) {
                continue;
            }
            if (gradient != null) {
                mRenderPaint.setShader(new LinearGradient(mBarRect.centerX(), mBarRect.bottom, mBarRect.centerX(),
                        mBarRect.top, gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.MIRROR));
            } else {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(set.getColor(j));
            }
            c.drawRect(mBarRect, mRenderPaint);
        }
        mRenderPaint.setShader(null);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || !mChart.isDrawingValuesAllowed()) {
            return;
        }
        float offset = Utils.convertDpToPixel(4.5f);
        float barWidthHalf = barData.getBarWidth() / 2f;
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (!shouldDrawValues(set)) {
                continue;
            }
            applyValueTextStyle(set);
            ValueFormatter formatter = set.getValueFormatter();
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float textHeight = Utils.getLineHeight(mValuePaint);
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getEntryForIndex(j);
                mBarRect.set(e.getX() - barWidthHalf, e.getY(), e.getX() + barWidthHalf, 0f);
                trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBoundsX(mBarRect.centerX())) {
                    continue;
                }
                // The label sits on the same side of the bar top for every value, whereas
                // MPAndroidChart swaps the offsets for negative values and also draws icons and
                // stack labels.
                float y = mChart.isDrawValueAboveBarEnabled()
                        ? mBarRect.top - offset
                        : mBarRect.top + textHeight + offset;
                drawValue(c, formatter.getBarLabel(e), mBarRect.centerX(), y, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Draws each highlighted bar over its bar with the highlight colour.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            // This always spans 0 to y, whereas MPAndroidChart highlights only the touched segment
            // of a stacked bar unless full-bar highlighting is on.
            prepareBarHighlight(e.getX(), e.getY(), 0f, barData.getBarWidth() / 2f, trans);
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /**
     * Sets mBarRect to the pixel rectangle of a bar at x from y1 to y2, half a bar width on each
     * side.
     */
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }

    /** Records the top centre of the drawn bar on the highlight. */
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}
