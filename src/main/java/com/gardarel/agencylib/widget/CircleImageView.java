/*
 * Avatar image view that clips its drawing to a circle. onDraw builds a circle path inside the
 * padding, clips the canvas to it around the normal ImageView drawing, and restores the canvas
 * afterwards.
 */
package com.gardarel.agencylib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片(头像): draws the image clipped to the largest circle that fits the view.
 * <p>
 * Unless the layout gives a scaleType, the image is centre-cropped so it fills the circle.
 */
public class CircleImageView extends AppCompatImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only a scaleType absent from the layout XML is replaced; a scaleType set in code after
        // construction still wins.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        mClipPath.reset();
        // The radius is half the shorter side, so a 100 x 60 content area gives a circle of radius
        // 30 centred in it.
        mClipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring lifts the clip, so later drawing on this canvas is not clipped.
        canvas.restoreToCount(saveCount);
    }
}
