// Stand-in for MPAndroidChart 3.1.0's Description (chart renderer stand-in, not the library): the
// chart's description label; the app only switches it off, and the stand-in does not draw it.
package com.github.mikephil.charting.components;

/**
 * The chart description component.
 */
public class Description extends ComponentBase {
}
