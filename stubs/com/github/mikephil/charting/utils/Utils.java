// Stand-in for MPAndroidChart 3.1.0's Utils (chart renderer stand-in, not the library): the few
// measuring and text-drawing helpers the stand-in renderers and the app's CustomXAxisRenderer use.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Measuring and drawing helpers shared by the renderers. Density comes from the system display
 * metrics, so no init call is needed.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Converts density-independent pixels to pixels of the current display.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Height of one line of text in the given paint, from the top of the ascent to the bottom of
     * the descent.
     */
    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * Draws one line of text so that the point (x, y) sits at the anchor's fraction of the text's
     * box: anchor (0.5, 0) centres the text horizontally with its top at y.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.Align oldAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = metrics.descent - metrics.ascent;
        float drawX = -width * anchor.x;
        float drawY = -metrics.ascent - height * anchor.y;
        c.save();
        c.translate(x, y);
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees);
        }
        c.drawText(text, drawX, drawY, paint);
        c.restore();
        paint.setTextAlign(oldAlign);
    }
}
