/*
 * Paints the highlighted points of a line chart in place of the library's highlight lines. Each
 * highlight is resolved to its data set and nearest entry, converted to pixels through the set's
 * axis transformer, recorded on the highlight, and drawn as three stacked filled circles.
 */
package com.gardarel.agency.utils.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 折线图选中点的renderer：a selected point is drawn as a ring in the line colour (twice the point
 * radius, white inside) with a filled dot in the middle, instead of crossing highlight lines.
 */
public class CusLineChartRenderer extends LineChartRenderer {

    /**
     * Reused for every circle, so each circle sets its own style and colour first.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CusLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            // Skips points outside the x range currently being drawn.
            if (!isInBoundsX(e, set)) {
                continue;
            }
            // Scaling y by the animation phase keeps the marker on the line while it animates in.
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            float x = (float) pix.x;
            float y = (float) pix.y;
            // Stores the pixel position, which the chart uses to place a marker view.
            high.setDraw(x, y);

            float radius = set.getCircleRadius();
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setColor(set.getColor());
            c.drawCircle(x, y, radius * 2f, ringPaint);
            ringPaint.setColor(Color.WHITE);
            // Example: radius 4 and line width 1 give a coloured disc of 8 and a white disc of 6,
            // leaving a 2-wide ring.
            c.drawCircle(x, y, radius * 2f - set.getLineWidth() * 2f, ringPaint);
            ringPaint.setColor(set.getColor());
            c.drawCircle(x, y, radius, ringPaint);
        }
    }
}
