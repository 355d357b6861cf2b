package com.gardarel.agency.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;

/**
 * 开关按钮: a CompoundButton drawn as a rounded track with a round thumb, the thumb on the right
 * and the track in the accent colour when checked. A tap toggles it (CompoundButton's own click
 * handling), and every change reaches the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final int mOnColor;
    private final int mOffColor;
    private final float mDensity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mOnColor = ContextCompat.getColor(context, R.color.widget_accent);
        mOffColor = ContextCompat.getColor(context, R.color.widget_line);
        // No text or button drawable: the switch is drawn in onDraw.
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // No drawable redraws the switch on a state change, so it is redrawn here.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (50 * mDensity), widthMeasureSpec);
        int height = resolveSize((int) (30 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track keeps a 5:3 shape inside the padded area.
        float trackHeight = Math.min(height, width * 3 / 5);
        float trackWidth = trackHeight * 5 / 3;
        float left = getPaddingLeft() + (width - trackWidth) / 2;
        float top = getPaddingTop() + (height - trackHeight) / 2;
        mTrack.set(left, top, left + trackWidth, top + trackHeight);
        float radius = trackHeight / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked() ? mOnColor : mOffColor);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        float inset = 2 * mDensity;
        float thumbRadius = radius - inset;
        float cx = isChecked() ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, mTrack.centerY(), thumbRadius, mPaint);
    }
}
