/*
 * Fixes the corner radius at construction and clips each draw of the image to a rounded rectangle
 * inside the padding, restoring the canvas afterwards.
 */
package com.gardarel.agencylib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片: draws the image clipped to a rectangle with 5dp round corners.
 * <p>
 * Unless the layout gives a scaleType, the image is centre-cropped so it fills the corners.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Namespace of the android: attributes, used to check whether the layout set
     * android:scaleType.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 5dp converted to pixels for this screen.
        mRadius = 5 * context.getResources().getDisplayMetrics().density;
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The path is rebuilt on every draw so it follows size and padding changes.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring keeps the clip from applying to anything drawn after the image.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
