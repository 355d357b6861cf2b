// Stand-in for MPAndroidChart 3.1.0's IDataSet (chart renderer stand-in, not the library): what
// charts and renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * A labelled list of entries with its style.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to xValue; among equal x the one closest to closestToY (NaN: any). */
    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(T e);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();

    void notifyDataSetChanged();

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    ValueFormatter getValueFormatter();

    boolean needsFormatter();

    void setValueFormatter(ValueFormatter f);

    void setValueTextSize(float size);

    float getValueTextSize();

    int getValueTextColor();

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    boolean isVisible();
}
