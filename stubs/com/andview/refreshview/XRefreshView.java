// Stand-in for XRefreshView (com.andview.refreshview; the library is not served here): a small working
// pull-to-refresh container. It holds one content view (its child in the layout) and a header view set with
// setCustomHeaderView, which sits above the content. When the content is at its top, pulling down moves header
// and content (half the finger's travel); releasing past the header height starts a refresh (header shown,
// listener.onRefresh() and onRefresh(true)) until stopRefresh(); otherwise they slide back. A header that
// implements IHeaderCallBack follows the states. There is no load-more footer.
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.LogUtils;

public class XRefreshView extends ViewGroup {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /** After stopRefresh, while the header slides out. */
    private static final int STATE_FINISH = 3;
    /** Finger travel per px of header movement. */
    private static final float DRAG_RATE = 2f;
    private static final long SLIDE_DURATION_MS = 300;

    private final int touchSlop;
    private View headerView;
    private IHeaderCallBack headerCallBack;
    private XRefreshViewListener listener;
    private int state = STATE_NORMAL;
    /** Px the header and content are moved down. */
    private int offset;
    private boolean dragging;
    private float downY;
    private float lastY;
    private ValueAnimator slide;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the header above the content, replacing an earlier one. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerCallBack = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (headerCallBack != null) {
            headerCallBack.onStateNormal();
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** Ends a running refresh: the header shows the finish state and slides out. Does nothing otherwise. */
    public void stopRefresh() {
        if (state != STATE_REFRESHING) {
            return;
        }
        LogUtils.d("stopRefresh");
        state = STATE_FINISH;
        if (headerCallBack != null) {
            headerCallBack.onStateFinish(true);
            headerCallBack.setRefreshTime(System.currentTimeMillis());
        }
        if (offset == 0) {
            state = STATE_NORMAL;
            if (headerCallBack != null) {
                headerCallBack.onStateNormal();
            }
        } else {
            slideTo(0);
        }
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        if (headerView == null) {
            return 0;
        }
        int height = headerCallBack != null ? headerCallBack.getHeaderHeight() : 0;
        return height > 0 ? height : headerView.getMeasuredHeight();
    }

    private boolean canPull() {
        View content = contentView();
        return headerView != null && (state == STATE_NORMAL || state == STATE_READY) && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = child == headerView
                    ? offset - child.getMeasuredHeight()
                    : getPaddingTop() + lp.topMargin + offset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return headerView != null;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    int target = Math.max(0, offset + Math.round((ev.getY() - lastY) / DRAG_RATE));
                    lastY = ev.getY();
                    moveTo(target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getY() - downY);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(float y) {
        if (!dragging && y - downY > touchSlop && canPull()) {
            dragging = true;
            lastY = y;
            if (slide != null) {
                slide.cancel();
            }
            if (headerCallBack != null) {
                headerCallBack.show();
            }
        }
    }

    /** direction: the finger's travel since it went down (positive = downwards). */
    private void release(float direction) {
        if (listener != null) {
            listener.onRelease(direction);
        }
        int height = headerHeight();
        if (offset >= height && height > 0) {
            LogUtils.d("refresh");
            state = STATE_REFRESHING;
            if (headerCallBack != null) {
                headerCallBack.onStateRefreshing();
            }
            slideTo(height);
            if (listener != null) {
                listener.onRefresh();
                listener.onRefresh(true);
            }
        } else {
            slideTo(0);
        }
    }

    private void slideTo(int target) {
        if (slide != null) {
            slide.cancel();
        }
        slide = ValueAnimator.ofInt(offset, target);
        slide.setDuration(SLIDE_DURATION_MS);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        slide.start();
    }

    /** Moves header and content to the offset and reports it. */
    private void moveTo(int target) {
        int delta = target - offset;
        if (delta == 0) {
            return;
        }
        offset = target;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        int height = headerHeight();
        double percent = height > 0 ? (double) offset / height : 0;
        if (headerCallBack != null) {
            headerCallBack.onHeaderMove(percent, offset, delta);
        }
        if (listener != null) {
            listener.onHeaderMove(percent, offset);
        }
        if (state == STATE_NORMAL || state == STATE_READY) {
            int newState = height > 0 && offset >= height ? STATE_READY : STATE_NORMAL;
            if (newState != state) {
                state = newState;
                if (headerCallBack != null) {
                    if (newState == STATE_READY) {
                        headerCallBack.onStateReady();
                    } else {
                        headerCallBack.onStateNormal();
                    }
                }
            }
        }
        if (offset == 0) {
            if (state == STATE_FINISH) {
                state = STATE_NORMAL;
                if (headerCallBack != null) {
                    headerCallBack.onStateNormal();
                }
            }
            if (headerCallBack != null) {
                headerCallBack.hide();
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /** Listener of the pull and the refresh. */
    public interface XRefreshViewListener {

        /** A pull-down refresh started. */
        void onRefresh();

        /** A refresh started; isPullDown is true for a pull-down refresh (the only kind here). */
        void onRefresh(boolean isPullDown);

        /** Load-more; this stand-in has no footer and never calls it. */
        void onLoadMore(boolean isSilence);

        /** The finger left after a pull; direction is its travel since it went down (positive = down). */
        void onRelease(float direction);

        /** The header moved: offsetY px shown, headerMovePercent = offsetY / header height. */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
