// Stand-in for MPAndroidChart 3.1.0's BarDataProvider (chart renderer stand-in, not the library).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

/**
 * A bar chart, seen from its renderer.
 */
public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BarData getBarData();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();
}
