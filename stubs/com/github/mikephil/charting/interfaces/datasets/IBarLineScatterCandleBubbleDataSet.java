// Stand-in for MPAndroidChart 3.1.0's IBarLineScatterCandleBubbleDataSet (chart renderer stand-in,
// not the library): data sets of charts with x/y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn against x and y axes.
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();
}
