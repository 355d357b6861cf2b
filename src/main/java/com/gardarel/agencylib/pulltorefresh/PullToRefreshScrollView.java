/*
 * ScrollView version of PullToRefreshBase: the inner ScrollView hands every scroll change to a
 * listener set through setOnScrollListener. The top counts as reached at scrollY 0, and the bottom
 * once the view has scrolled to the end of its single child.
 */
package com.gardarel.agencylib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView; the layout's child goes into the inner ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    private setOnScrollListener mOnScrollListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // The field is read on every scroll, so a listener set after creation still
                // receives the later changes.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
                }
            }
        };
        // The layout's id stays on this container.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    /**
     * Reports every scroll of the inner ScrollView.
     */
    public void setOnScrollListener(setOnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // Without a child there is no content to scroll, so the end counts as reached.
        if (child == null) {
            return true;
        }
        // The largest scroll is child height minus view height: a child of 2000 in an 800 view is
        // at its end from scrollY 1200, and a child shorter than the view is always at its end.
        return mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }

    /**
     * 滚动监听
     */
    public interface setOnScrollListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
