// Stand-in for MPAndroidChart 3.1.0's ChartAnimator (chart renderer stand-in, not the library):
// animations finish at once, so both phases stay at 1 and charts show their final state.
package com.github.mikephil.charting.animation;

/**
 * Holds the animation phases the renderers multiply values with. No frames run: the phases are
 * always 1.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public void animateX(int durationMillis) {
        mPhaseX = 1f;
    }

    public void animateY(int durationMillis) {
        mPhaseY = 1f;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        animateY(durationMillisY);
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
