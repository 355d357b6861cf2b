/*
 * Draws a rounded bar that marks which part of a horizontally scrolled list is visible.
 * setTotalWidth gives the full content width and the visible width. onScroll, called through
 * HorizontalListView.OnScrollListener, gives the current left offset. Both trigger a redraw that
 * scales those values to this view's own width.
 */
package com.gardarel.agencylib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SliderView extends View implements HorizontalListView.OnScrollListener {
    private Paint paint = new Paint();
    private int totalWidth;
    private int left;
    private RectF nowRectF = new RectF();
    private int width;
    private float radius;

    public SliderView(Context context) {
        super(context);
        init();
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The corner radius is 2 dp, converted to pixels.
        radius = getResources().getDisplayMetrics().density * 2;
    }


    public void setTotalWidth(int totalWidth, int width) {
        this.totalWidth = totalWidth;
        this.width = width;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setTotalWidth supplies a non-zero total, which avoids dividing by
        // zero.
        if (totalWidth == 0)
            return;
        // Integer math multiplies before it divides to keep precision. Example: a view width of
        // 300, totalWidth 1200, width 400 and left 200 give a bar from 50 to 150.
        nowRectF.set(getWidth() * left / totalWidth, 0, getWidth() * (left + width) / totalWidth, getHeight());
        paint.setColor(0xFF46C3CE);
        canvas.drawRoundRect(nowRectF, radius, radius, paint);
    }

    @Override
    public void onScroll(int left) {
        this.left = left;
        postInvalidate();
    }
}
