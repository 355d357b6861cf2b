// Stand-in for MPAndroidChart 3.1.0's PieChartRenderer (chart renderer stand-in, not the library):
// draws the slices, the centre hole and slice value labels. Highlighted slices look like the
// others.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a pie chart.
 */
public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    protected Paint mHolePaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) {
            return;
        }
        IPieDataSet set = data.getDataSet();
        if (!set.isVisible() || set.getEntryCount() == 0) {
            return;
        }
        RectF box = mChart.getCircleBox();
        float[] drawAngles = mChart.getDrawAngles();
        float angle = mChart.getRotationAngle();
        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            float sweep = drawAngles[j] * mAnimator.getPhaseY();
            if (sweep > 0f) {
                mRenderPaint.setColor(set.getColor(j));
                c.drawArc(box, angle, sweep, true, mRenderPaint);
            }
            angle += drawAngles[j] * mAnimator.getPhaseX();
        }
    }

    /** Value labels sit halfway between the hole and the rim, in the middle of each slice. */
    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) {
            return;
        }
        IPieDataSet set = data.getDataSet();
        if (!shouldDrawValues(set)) {
            return;
        }
        applyValueTextStyle(set);
        ValueFormatter formatter = set.getValueFormatter();
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        float inner = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        float labelRadius = (radius + inner) / 2f;
        float[] drawAngles = mChart.getDrawAngles();
        float angle = mChart.getRotationAngle();
        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry e = set.getEntryForIndex(j);
            double mid = Math.toRadians(angle + drawAngles[j] / 2f);
            float x = (float) (box.centerX() + labelRadius * Math.cos(mid));
            float y = (float) (box.centerY() + labelRadius * Math.sin(mid));
            if (drawAngles[j] > 0f) {
                // Only the value is drawn here; the library also draws each slice's entry label
                // when entry labels are enabled.
                drawValue(c, formatter.getPieLabel(e.getValue(), e), x, y, set.getValueTextColor());
            }
            angle += drawAngles[j];
        }
    }

    /** Draws the centre hole. */
    @Override
    public void drawExtras(Canvas c) {
        if (!mChart.isDrawHoleEnabled() || mChart.getData() == null) {
            return;
        }
        RectF box = mChart.getCircleBox();
        // Only the hole is drawn here, while the library's drawExtras also draws the transparent
        // circle around the hole and the centre text.
        c.drawCircle(box.centerX(), box.centerY(), box.width() / 2f * mChart.getHoleRadius() / 100f, mHolePaint);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
