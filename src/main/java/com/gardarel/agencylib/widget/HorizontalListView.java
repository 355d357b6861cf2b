/*
 * Builds item views from the adapter once per data change and places them side by side. Scrolling
 * never lays them out again: it shifts them all by the change in mOffsetX, which stays between 0
 * and mMaxX as worked out in onLayout. A GestureDetector turns touches into drags, taps and flings
 * run by an OverScroller, and computeScroll advances a fling each frame. onInterceptTouchEvent
 * takes events from the items once a move is clearly sideways.
 */
package com.gardarel.agencylib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向滚动的列表
 * <p>
 * Lays all the adapter's item views out in one row and scrolls them sideways by drag and fling.
 * A tap on an item calls the OnItemClickListener; every change of the scroll offset is reported
 * to the OnScrollListener (e.g. a SliderView showing where the row stands). Meant for short
 * lists: item views are not recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final int mTouchSlop;
    private final Rect mHitRect = new Rect();
    /**
     * Starts true so the first measure builds the item views.
     */
    private boolean mDataChanged = true;
    private int mOffsetX;
    /**
     * Largest offset: content width minus the width inside the padding, or 0 when everything fits.
     */
    private int mMaxX;
    private float mDownX;
    private float mDownY;
    private boolean mIsDragging;

    /**
     * Either callback marks the children stale, so the next measure rebuilds them all from the
     * adapter.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling; returning true makes the detector follow the rest
                // of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                setOffsetX(mOffsetX + Math.round(distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a finger moving right must lower the offset; the
                // fling stays between 0 and mMaxX.
                mScroller.fling(mOffsetX, 0, -Math.round(velocityX), 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit rects and the event's x and y are both in this view's coordinates. The child
                // index is the adapter position because fillChildren adds one view per item, in
                // order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(mHitRect);
                    if (mHitRect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes stop rebuilding this row; a new adapter
        // starts scrolled to its beginning.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mOffsetX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Rebuilds the item views after the adapter or its data changed.
     */
    private void fillChildren() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        // Every view is dropped and fetched again with no view offered for reuse.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Items without params wrap their width; the match-parent height is measured below
                // as at most the row's inner height.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int vPadding = getPaddingTop() + getPaddingBottom();
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // An item is not squeezed to the row's width: a fixed width is used as given, and
            // otherwise the item takes the width it wants.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            // A fixed height is exact. Match-parent and wrap-content both become at most the inner
            // height, or unlimited when the row has no height limit.
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - vPadding), MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = maxChildHeight + vPadding;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        // The row's own width comes from the spec, not from the items, because the items scroll
        // inside it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: five 200px items give 1000px, and a 720px row with 10px padding on each side
        // shows 700px, so mMaxX is 300. When the content shrinks, the offset is pulled back into
        // range.
        mMaxX = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        if (mOffsetX > mMaxX) {
            mOffsetX = mMaxX;
        }
        // Items start left of the padding by the offset, so scrolled items keep their place across
        // a relayout.
        int x = getPaddingLeft() - mOffsetX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * Moves the row to the offset (clamped to the content) and reports it.
     */
    private void setOffsetX(int offsetX) {
        // Example: moving from offset 100 to 150 gives dx -50, and every child shifts 50px left
        // without a new layout.
        int newOffset = Math.max(0, Math.min(offsetX, mMaxX));
        if (newOffset == mOffsetX) {
            return;
        }
        int dx = mOffsetX - newOffset;
        mOffsetX = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
        invalidate();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(mOffsetX);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each fling frame sets the next offset and asks for another frame until the scroller
            // is done.
            setOffsetX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept so later moves can be measured from it.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                // Let the detector see the down of a drag that starts on a clickable item.
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // A move becomes a drag once it passes the touch slop sideways and is more
                // sideways than vertical. From then on true is returned and the events go to
                // onTouchEvent.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mIsDragging = true;
                    // A sideways drag belongs to this row, not to a vertical list around it.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                mIsDragging = false;
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not use fall through to the normal handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * 横向滚动监听
     */
    public interface OnScrollListener {
        /**
         * @param left how far the row is scrolled, in px from its start
         */
        void onScroll(int left);
    }
}
