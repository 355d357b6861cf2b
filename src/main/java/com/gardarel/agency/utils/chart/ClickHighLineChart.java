package com.gardarel.agency.utils.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 点击高亮的折线图：a tap always selects the tapped point. Tapping empty space or the point that is
 * already selected keeps the current selection instead of clearing it, so the list bound to the
 * selected point never loses its point.
 */
public class ClickHighLineChart extends LineChart {

    public ClickHighLineChart(Context context) {
        super(context);
    }

    public ClickHighLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickHighLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A clear requested with callListener (a tap) is ignored while a point is selected. Clears
     * without the listener, and all selections, work as in LineChart.
     */
    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        if (high == null && callListener && valuesToHighlight()) {
            // Re-arms the touch handling so the next tap on this point selects it again.
            setLastHighlighted(null);
            return;
        }
        super.highlightValue(high, callListener);
    }
}
