/*
 * A WebView that passes each scroll change to one optional listener after the WebView's own
 * handling. SafeScrollTo scrolls with that listener detached and then puts it back.
 */
package com.rallevel.rn.weshop.web.module;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView
 */
public class ScrollWebView extends WebView {

    /**
     * Holds one listener; setting another replaces it, and null stops the notices.
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first so the view's own scroll handling is done before the listener sees
        // the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Scrolls to the position without telling the listener, so a listener can put the page back
     * from inside onScrollChanged without calling itself again.
     */
    public void SafeScrollTo(int x, int y) {
        OnScrollChangedListener listener = mOnScrollChangedListener;
        // Detaching the listener here is what keeps scrollTo from reaching it.
        mOnScrollChangedListener = null;
        scrollTo(x, y);
        mOnScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(WebView webView, int l, int t, int oldl, int oldt);
    }
}
