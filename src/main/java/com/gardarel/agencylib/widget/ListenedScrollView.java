/*
 * Passes each scroll position change on to one listener, after the ScrollView has handled it. The
 * listener is set with setOnScrollListener and uses the interface of that same name; with no
 * listener the view acts as a plain ScrollView.
 */
package com.gardarel.agencylib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to a listener.
 */
public class ListenedScrollView extends ScrollView {

    private setOnScrollListener mOnScrollListener;

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(setOnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // The view itself is passed along so one listener can serve several scroll views.
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滚动监听
     */
    public interface setOnScrollListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
