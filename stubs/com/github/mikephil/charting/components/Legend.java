// Stand-in for MPAndroidChart 3.1.0's Legend (chart renderer stand-in, not the library): keeps the
// form shape; the app switches the legend off, and the stand-in does not draw it.
package com.github.mikephil.charting.components;

/**
 * The chart legend component.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }
}
