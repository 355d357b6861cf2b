// Stand-in for MPAndroidChart 3.1.0's BarLineChartTouchListener (chart renderer stand-in, not the
// library): taps select the nearest value, horizontal drags scroll the zoomed chart. No pinch,
// fling or double tap.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Touch handling of bar and line charts.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mLastGesture = ChartGesture.NONE;
                mDownX = event.getX();
                mLastX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // A drag starts only once the finger passes the system touch slop horizontally,
                // then shifts the view on x alone with dY reported as 0, whereas MPAndroidChart's
                // listener also drags vertically.
                if (!mDragging && mChart.isDragEnabled() && Math.abs(event.getX() - mDownX) > slop) {
                    mDragging = true;
                    mLastGesture = ChartGesture.DRAG;
                    ViewParent parent = mChart.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    float dX = event.getX() - mLastX;
                    mChart.getViewPortHandler().translateX(dX);
                    OnChartGestureListener l = mChart.getOnChartGestureListener();
                    if (l != null) {
                        l.onChartTranslate(event, dX, 0f);
                    }
                    mChart.invalidate();
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    mLastGesture = ChartGesture.SINGLE_TAP;
                    OnChartGestureListener l = mChart.getOnChartGestureListener();
                    if (l != null) {
                        l.onChartSingleTapped(event);
                    }
                    if (mChart.isHighlightPerTapEnabled()) {
                        performHighlight(mChart.getHighlightByTouchPoint(event.getX(), event.getY()));
                    }
                }
                endAction(event);
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                endAction(event);
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
