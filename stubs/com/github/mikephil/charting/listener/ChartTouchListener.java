// Stand-in for MPAndroidChart 3.1.0's ChartTouchListener (chart renderer stand-in, not the
// library): gesture kinds, gesture start/end reports and tap highlighting.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Base of a chart's touch handling.
 */
public abstract class ChartTouchListener<T extends Chart<?>> implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP, FLING
    }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected Highlight mLastHighlighted;
    protected T mChart;

    public ChartTouchListener(T chart) {
        mChart = chart;
    }

    public void startAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureStart(me, mLastGesture);
        }
    }

    public void endAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureEnd(me, mLastGesture);
        }
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    /**
     * A tap on nothing, or on the value already selected, clears the selection; any other tap
     * selects the tapped value. Both tell the chart's selection listener.
     */
    protected void performHighlight(Highlight h) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }
}
