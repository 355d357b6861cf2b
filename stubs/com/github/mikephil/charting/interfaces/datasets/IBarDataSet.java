// Stand-in for MPAndroidChart 3.1.0's IBarDataSet (chart renderer stand-in, not the library).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

/**
 * A bar data set.
 */
public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    /** The bar gradient, or null for flat colours. */
    GradientColor getGradientColor();

    int getHighLightAlpha();
}
