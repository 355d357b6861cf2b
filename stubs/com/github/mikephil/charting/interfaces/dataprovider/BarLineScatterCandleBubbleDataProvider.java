// Stand-in for MPAndroidChart 3.1.0's BarLineScatterCandleBubbleDataProvider (chart renderer
// stand-in, not the library): what renderers read from a chart with x and y axes.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * A chart with x and y axes, seen from its renderers.
 */
public interface BarLineScatterCandleBubbleDataProvider {

    Transformer getTransformer(YAxis.AxisDependency axis);

    BarLineScatterCandleBubbleData getData();

    float getLowestVisibleX();

    float getHighestVisibleX();

    float getXChartMin();

    float getXChartMax();

    /** Whether few enough entries are visible for value labels to be drawn. */
    boolean isDrawingValuesAllowed();
}
