// Stand-in for MPAndroidChart 3.1.0's GradientColor (chart renderer stand-in, not the library):
// the start and end colour of a bar data set's gradient.
package com.github.mikephil.charting.model;

/**
 * A two-colour gradient, drawn from the bottom (start) to the top (end) of each bar.
 */
public class GradientColor {

    private final int startColor;
    private final int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
