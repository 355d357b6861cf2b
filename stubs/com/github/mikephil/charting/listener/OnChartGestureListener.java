// Stand-in for MPAndroidChart 3.1.0's OnChartGestureListener (chart renderer stand-in, not the
// library): the gestures the stand-in's touch handling reports (start, end, tap, drag).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Receives the touch gestures made on a chart.
 */
public interface OnChartGestureListener {

    /** A touch went down; lastPerformedGesture is the gesture before it. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** The touch ended; lastPerformedGesture is the gesture it made. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartSingleTapped(MotionEvent me);

    /** The chart content was dragged by dX pixels. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
