/*
 * Three matrices drive the picture: a base matrix that fits the drawable to the padded view, a
 * supp matrix that holds only the user's zoom and pan, and their product, which the ImageView
 * draws. Touches go to a scale detector and a gesture detector. Both write only into the supp
 * matrix, and then checkAndDisplayMatrix clamps the pan and pushes the product to the view. A
 * layout change or update() rebuilds the base matrix and drops the zoom.
 */
package com.rallevel.rn.weshop.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片缩放
 * <p>
 * Adds pinch zoom, drag and double-tap zoom to an ImageView. The image is first fitted inside the
 * view (centre-inside); zoom runs from that fit (1x) up to the maximum scale. A single tap goes to
 * the OnClickListener. Call update() after the drawable changes.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Caps getScale(), which is zoom relative to the fitted size, not to the drawable's pixel
     * size.
     */
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    /**
     * 1x is the fitted size, and scaleBy never lets the zoom go below it.
     */
    private static final float MIN_SCALE = 1.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Zoom and pan only, plus the edge corrections from checkAndDisplayMatrix; update() resets it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by supp, recomputed in place on each check.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array for getScale, reused on every call.
     */
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private float mMaxScale = DEFAULT_MAX_SCALE;
    private OnClickListener mOnClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mImageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each onScale reports the factor since the previous event, so scaleBy applies it
                // step by step around the fingers' focus point.
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are skipped while a pinch is running, so the pinch alone moves the image.
                if (!mScaleDetector.isInProgress()) {
                    // distanceX/Y are the last position minus the new one, hence the negation.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndDisplayMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes with no second tap, so a
                // double tap never also counts as a click.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Doubles the zoom until it reaches half the maximum, then returns to 1x; with max
                // 8 the steps are 1→2→4→1, since 4 is not below 4.
                float target = scale < mMaxScale / 2 ? Math.min(scale * 2, mMaxScale) : MIN_SCALE;
                // Passed as a ratio because scaleBy multiplies the current zoom.
                scaleBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
        update();
    }

    public void setOnclickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * 设置最大放大倍率(相对于适配后的大小)
     */
    public void setMaxScale(float maxScale) {
        // Held to at least 1x; a current zoom beyond the new cap is pulled back around the view
        // centre.
        mMaxScale = Math.max(maxScale, MIN_SCALE);
        if (getScale() > mMaxScale) {
            scaleBy(mMaxScale / getScale(), mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
        }
    }

    /**
     * Fits the current drawable inside the view again and resets the zoom.
     */
    public void update() {
        mSuppMatrix.reset();
        Drawable drawable = mImageView.getDrawable();
        float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        // Before the first layout both sizes are 0, so the base matrix stays identity until
        // onLayoutChange calls update again.
        float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // An image that already fits is only centred, never enlarged: 200x100 in a 400x400
            // area is moved by (100, 150).
            if (src.width() <= dst.width() && src.height() <= dst.height()) {
                mBaseMatrix.postTranslate((viewWidth - src.width()) / 2f, (viewHeight - src.height()) / 2f);
            } else {
                // Larger images shrink evenly to fit and are centred: 800x400 in 400x400 becomes
                // 400x200 at y offset 100.
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable the touch is not consumed, so it goes on to the parent.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        // The scale detector runs first so that isInProgress is current when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (v.getParent() != null) {
            // While zoomed in, keep the drag for the image instead of the pager.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        // Always consumed, so the ImageView's own click handling never sees these events.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a moved or resized view refits; this also applies the first fit once layout gives
        // the view a size, and it resets the zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    /**
     * Reads the supp matrix alone, so the result is zoom relative to the fit; scaling here is
     * always uniform, so X equals Y.
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The target is clamped to [1, max] and the factor is recomputed from it: at 2.5x with max
        // 3, a factor of 1.5 becomes 1.2.
        float target = Math.max(MIN_SCALE, Math.min(scale * factor, mMaxScale));
        factor = target / scale;
        // Scaling around the focus keeps that screen point fixed.
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * Keeps the image from leaving gaps: centred while smaller than the view, edges on the view's
     * edges while larger.
     */
    private void checkAndDisplayMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps the drawable's bounds through base and then supp to find where the image lands
            // on screen.
            mDrawMatrix.mapRect(mDisplayRect);
            float viewWidth = mImageView.getWidth();
            float viewHeight = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            // Each axis is handled alone: if the image is smaller than the view it is centred, and
            // if larger any edge gap is closed; height 1000 in an 800 view with top 50 gives dy =
            // -50.
            if (mDisplayRect.height() <= viewHeight) {
                dy = (viewHeight - mDisplayRect.height()) / 2 - mDisplayRect.top;
            } else if (mDisplayRect.top > 0) {
                dy = -mDisplayRect.top;
            } else if (mDisplayRect.bottom < viewHeight) {
                dy = viewHeight - mDisplayRect.bottom;
            }
            if (mDisplayRect.width() <= viewWidth) {
                dx = (viewWidth - mDisplayRect.width()) / 2 - mDisplayRect.left;
            } else if (mDisplayRect.left > 0) {
                dx = -mDisplayRect.left;
            } else if (mDisplayRect.right < viewWidth) {
                dx = viewWidth - mDisplayRect.right;
            }
            // The correction goes into supp, so later gestures start from the clamped position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Without a drawable no clamping is done, and the product of the two matrices is applied
        // as is.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * 单击回调
     */
    public interface OnClickListener {
        void onClickListener();
    }
}
