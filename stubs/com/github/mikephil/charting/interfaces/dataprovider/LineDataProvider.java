// Stand-in for MPAndroidChart 3.1.0's LineDataProvider (chart renderer stand-in, not the library).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/**
 * A line chart, seen from its renderer.
 */
public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {

    LineData getLineData();
}
