// Stand-in for MPAndroidChart 3.1.0's OnChartValueSelectedListener (chart renderer stand-in, not
// the library): told when a highlight is set or cleared with callListener true.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Receives selections made by a tap or by highlightValue calls that ask for the listener.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
