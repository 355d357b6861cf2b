// Stand-in for MPAndroidChart 3.1.0's IPieDataSet (chart renderer stand-in, not the library).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/**
 * A pie data set.
 */
public interface IPieDataSet extends IDataSet<PieEntry> {
}
