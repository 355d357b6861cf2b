/*
 * A ScrollView that, once setZoomView has supplied an image, turns a downward drag made at scroll
 * position 0 into changes to that image's layout height, and animates the height back when the
 * finger lifts or the gesture is cancelled. onTouchEvent records the resting height and starting y
 * in fields on the first qualifying move. setZoomHeight writes the layout params, and
 * restoreZoomView runs a ValueAnimator that a new pull may cancel part way. Scroll offsets pass
 * through onScrollChanged to the optional listener.
 */
package com.gardarel.agencylib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 头部图片可下拉放大的ScrollView
 * <p>
 * Pulling down while at the top makes the zoom view (the header image) taller by half the pull;
 * on release it goes back to its height. Scrolling is reported to the ScrollViewListener.
 */
public class ZoomScrollView extends ScrollView {

    /**
     * Share of finger travel that becomes extra height: a 100 px pull adds 50 px.
     */
    private static final float ZOOM_RATE = 0.5f;

    private ImageView mZoomView;
    private ScrollViewListener mScrollViewListener;
    /**
     * Resting height, taken when a pull starts; the restore animation ends here.
     */
    private int mZoomViewHeight;
    private boolean mZooming;
    /**
     * Y at which the pull counts as zero distance; it is moved up when a pull resumes a running
     * restore.
     */
    private float mStartY;
    /**
     * Kept so the next pull can cancel a restore that is still running.
     */
    private ValueAnimator mRestoreAnimator;

    public ZoomScrollView(Context context) {
        super(context);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setZoomView(ImageView zoomView) {
        mZoomView = zoomView;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mZooming) {
                    // Only a drag that starts with the content scrolled to the top zooms; anywhere
                    // else it scrolls as usual.
                    if (getScrollY() != 0) {
                        break;
                    }
                    mStartY = ev.getY();
                    if (mRestoreAnimator != null && mRestoreAnimator.isRunning()) {
                        // Keep the original height and continue from the current enlarged one.
                        mRestoreAnimator.cancel();
                        // Example: resting 300, layout height 340 at cancel: (340-300)/0.5 = 80,
                        // so mStartY moves 80 px up and the next distance works out to 40, keeping
                        // 340 with no jump.
                        mStartY -= (mZoomView.getLayoutParams().height - mZoomViewHeight) / ZOOM_RATE;
                    } else {
                        // Measured height, not the layout param, so the value is a real pixel
                        // size.
                        mZoomViewHeight = mZoomView.getHeight();
                    }
                    mZooming = true;
                }
                // The cast truncates toward zero.
                int distance = (int) ((ev.getY() - mStartY) * ZOOM_RATE);
                if (distance < 0) {
                    // Moving back up past the start ends the zoom; the view scrolls again.
                    setZoomHeight(mZoomViewHeight);
                    mZooming = false;
                    break;
                }
                setZoomHeight(mZoomViewHeight + distance);
                // Consuming the move keeps the ScrollView from also scrolling while the image
                // grows.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    restoreZoomView();
                }
                break;
        }
        // Every event not consumed above, including a move that just ended the zoom, gets normal
        // scrolling.
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        lp.height = height;
        mZoomView.setLayoutParams(lp);
    }

    /**
     * Animates the zoom view back to its height before the pull.
     */
    private void restoreZoomView() {
        // Starts from the current measured height, so it picks up wherever the pull left the
        // image.
        ValueAnimator animator = ValueAnimator.ofInt(mZoomView.getHeight(), mZoomViewHeight);
        mRestoreAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes a new layout height, which causes a new layout pass.
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * 滚动监听
     */
    public interface ScrollViewListener {
        void onScrollChanged(ZoomScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
