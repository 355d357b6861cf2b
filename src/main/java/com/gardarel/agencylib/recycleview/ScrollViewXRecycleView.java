package com.gardarel.agencylib.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * XRecycleView placed inside a (Nested)ScrollView.
 * <p>
 * The list does not scroll by itself here: it lays out all its rows and the outer scroll view
 * moves them. So loading more is started when, after any scroll in the window, the footer row
 * (the end of the list) is on screen. LoadingListener is XRecycleView's.
 */
public class ScrollViewXRecycleView extends XRecycleView {

    private final Rect mVisibleRect = new Rect();

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (isShown() && getGlobalVisibleRect(mVisibleRect) && isLastRowShown()
                            && isEndOnScreen()) {
                        startLoadMore();
                    }
                }
            };

    public ScrollViewXRecycleView(Context context) {
        this(context, null);
    }

    public ScrollViewXRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewXRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The outer scroll view does the scrolling.
        setNestedScrollingEnabled(false);
    }

    /**
     * Whether the bottom edge of this list is inside the visible part of the window.
     */
    private boolean isEndOnScreen() {
        int[] location = new int[2];
        getLocationInWindow(location);
        return location[1] + getHeight() <= mVisibleRect.bottom + 1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }
}
