/*
 * Draws the selected bar as an opaque rectangle filled with a blue linear gradient, instead of the
 * flat highlight colour of BarChartRenderer. For each highlight it finds the entry and the value
 * range to cover. It turns that range into a pixel rectangle one bar wide and paints it over the
 * bar.
 */
package com.gardarel.agency.utils.chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 处理 bar 点中时渐变高亮的renderer
 *
 */
public class CusBarChartRenderer extends BarChartRenderer {

    public CusBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            // A highlight is skipped when its data set is missing or has highlighting off, or when
            // its entry lies outside the drawn x range.
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            final BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Alpha is forced to 255, so the data set's own highlight alpha has no effect.
            mHighlightPaint.setAlpha(255);
            boolean isStack = (high.getStackIndex() >= 0 && e.isStacked()) ? true : false;

            final float top;
            final float bottom;
            // A stacked entry with a stack index covers the whole bar, from positive sum down to
            // minus the negative sum, when full-bar highlight is on; otherwise it covers only that
            // segment's range. A plain bar runs from its y value down to 0.
            if (isStack) {
                if (mChart.isHighlightFullBarEnabled()) {
                    top = e.getPositiveSum();
                    bottom = -e.getNegativeSum();
                } else {
                    Range range = e.getRanges()[high.getStackIndex()];
                    top = range.from;
                    bottom = range.to;
                }
            } else {
                top = e.getY();
                bottom = 0.f;
            }

            /*每次画矩形前都重新给mHighlightPaint设置渐变色*/
            /*注意这里设置的x0和y0这个坐标的已经是转换后的坐标，所以界面上看到的矩形是倒立的。*/

            mHighlightPaint.setShader(new LinearGradient(mBarRect.left, mBarRect.bottom, mBarRect.right, mBarRect.top, 0xff1B6AF8, 0xff1B7AF9, Shader.TileMode.MIRROR));


            // Converts x, top and bottom into a pixel rectangle in mBarRect, half the bar width on
            // each side of x, using the set's axis transformer.
            prepareBarHighlight(e.getX(), top, bottom, barData.getBarWidth() / 2f, trans);

            // Saves the rectangle's position on the highlight so markers drawn later can be placed
            // at the bar.
            setHighlightDrawPos(high, mBarRect);

            // The rectangle is drawn once per highlight, with the gradient shader set above.
            c.drawRect(mBarRect, mHighlightPaint);
        }

    }
}
