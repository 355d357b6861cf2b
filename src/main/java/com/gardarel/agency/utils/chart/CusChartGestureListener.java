package com.gardarel.agency.utils.chart;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 滑动到边缘加载：when a drag ends with the chart scrolled to its first value, the edge listener
 * gets edgeLoad(lowest visible x, true); scrolled to its last value, edgeLoad(highest visible x,
 * false). Taps never report an edge.
 */
public class CusChartGestureListener implements OnChartGestureListener {

    /** How close (in x units) the visible range must come to an end to count as reaching it. */
    private static final float EDGE_SLOP = 0.01f;

    private final OnEdgeListener edgeListener;
    private final BarLineChartBase<?> chart;

    public CusChartGestureListener(OnEdgeListener edgeListener, BarLineChartBase<?> chart) {
        this.edgeListener = edgeListener;
        this.chart = chart;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Only a drag or fling moves the chart, so only those can bring it to an edge.
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.DRAG
                && lastPerformedGesture != ChartTouchListener.ChartGesture.FLING) {
            return;
        }
        float lowestVisibleX = chart.getLowestVisibleX();
        float highestVisibleX = chart.getHighestVisibleX();
        // When everything fits on one screen both ends are reached; the left edge wins.
        if (lowestVisibleX - chart.getXChartMin() <= EDGE_SLOP) {
            edgeListener.edgeLoad(lowestVisibleX, true);
        } else if (chart.getXChartMax() - highestVisibleX <= EDGE_SLOP) {
            edgeListener.edgeLoad(highestVisibleX, false);
        }
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Told when a drag reaches an end of the chart, with the x of that end.
     */
    public interface OnEdgeListener {
        void edgeLoad(float posX, boolean leftEdge);
    }
}
