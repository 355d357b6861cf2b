/*
 * Keeps three matrices. The base matrix fits the drawable into the view and is rebuilt by update
 * and by real layout changes. The supp matrix holds the user's zoom and pan. The draw matrix, base
 * followed by supp, is what the ImageView shows. onTouch feeds events to a ScaleGestureDetector
 * and a GestureDetector, whose callbacks change supp. Each such change goes through
 * checkAndDisplayMatrix, which corrects edges and pushes the draw matrix. getScale reads supp
 * alone, so scale 1 means fitted size.
 */
package com.gardarel.agencylib.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给ImageView加上缩放和拖动
 * <p>
 * The image is first fitted into the view (centred, whole image visible). Pinching zooms it
 * between that size and the maximum scale (3x unless set), double tap switches between fitted
 * and twice the size, and a zoomed image can be dragged. It never leaves a gap at an edge it
 * could cover. A single tap calls the OnClickListener. Call update() after the view got a new
 * drawable.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Scale 1 is the fitted size; it is the pinch lower bound and the double-tap target when
     * zooming out.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Applied after the base matrix, so its values are in view pixels.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused buffer, overwritten on each getDrawMatrix call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mMaxScale = 3.0f;
    private OnClickListener mOnClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // setImageMatrix only affects drawing under the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // A NaN or infinite factor would poison the matrix for every later
                        // postScale.
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // Keep the result within the allowed scales.
                        float target = Math.max(MIN_SCALE, Math.min(mMaxScale, scale * factor));
                        // Example: scale 2.8, factor 1.2 gives 3.36, clamped to 3, so the applied
                        // factor becomes 3/2.8 ≈ 1.071.
                        factor = target / scale;
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets the detector go on to report scrolls and taps for this
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning during a pinch, so two fingers do not drag as well.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX/Y are the previous point minus the current one, so negating them moves
                // the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // At a side edge the drag goes to the parent (e.g. a ViewPager turning pages).
                RectF rect = getDisplayRect();
                ViewParent parent = mImageView.getParent();
                if (parent != null && rect != null) {
                    // The 0.5 px tolerance absorbs float error after clamping; atLeft means the
                    // left edge is showing and the finger moves right.
                    boolean atLeft = rect.left >= -0.5f && distanceX < 0;
                    boolean atRight = rect.right <= getViewWidth() + 0.5f && distanceX > 0;
                    if (atLeft || atRight) {
                        // Lets the parent intercept the rest of this gesture.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Example: scale 1 goes to 2, or to mMaxScale if that is lower; scale 2.5 goes
                // back to 1.
                float target = scale < DOUBLE_TAP_SCALE ? Math.min(DOUBLE_TAP_SCALE, mMaxScale) : MIN_SCALE;
                float factor = target / scale;
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        // Fits any drawable already set; if the view is not laid out yet, sizes are 0 and the base
        // stays identity until onLayoutChange.
        update();
    }

    public void setOnclickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * The largest zoom, as a multiple of the fitted size.
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Fits the view's current drawable again and drops any zoom.
     */
    public void update() {
        // Both matrices are reset, so the current zoom and pan are lost.
        updateBaseMatrix(mImageView.getDrawable());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the event is not consumed, so the view's own touch handling runs.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // While a gesture runs on the photo the parent keeps its hands off, unless the drag
            // reaches an edge (see onScroll).
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        // A second finger always keeps the events here for the pinch.
        if (ev.getPointerCount() > 1 && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // Always consumed, so the ImageView's own onTouchEvent never sees events while a drawable
        // is present.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits, because refitting drops the zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // The length of the (scaleX, skewY) column is the scale whatever the rotation; supp only
        // gets scales and translations here, so it equals MSCALE_X.
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    private int getViewWidth() {
        // The content area inside the padding, the space the base matrix maps into.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    private void updateBaseMatrix(Drawable drawable) {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable != null) {
            float viewWidth = getViewWidth();
            float viewHeight = getViewHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // An unknown intrinsic size (negative) or an unlaid view leaves the base as identity.
            if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
                // Example: a 1000x500 drawable in a 500x800 view is scaled 0.5 to 500x250 and
                // placed at top 275.
                mBaseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                        new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
            }
        }
        // With supp just reset, this only centres and shows the fitted image.
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Returns the shared mDisplayRect, which the next call overwrites.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and otherwise keeps its
     * edges outside the view; then shows the result.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float height = rect.height();
            float width = rect.width();
            float deltaX = 0;
            float deltaY = 0;
            int viewHeight = getViewHeight();
            int viewWidth = getViewWidth();
            if (height <= viewHeight) {
                // Example: height 400 in an 800 view with top at 100: deltaY = 200 - 100 = 100,
                // putting the top at 200.
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            if (width <= viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
            // The correction goes into supp, so it carries into later gestures.
            mSuppMatrix.postTranslate(deltaX, deltaY);
        }
        // Runs even without a drawable, pushing the plain base and supp product.
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * 单击图片的回调
     */
    public interface OnClickListener {
        void onClickListener();
    }
}
