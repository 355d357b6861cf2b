/*
 * Turns drag distance into the layout height of an inner header box, and a Scroller animates that
 * height back to 0, or to mHeaderHeight while refreshing, one step per computeScroll.
 * mPullRefreshing and mPullLoading keep a request open, so neither callback repeats until
 * stopRefresh or stopLoadMore, and a load does not start during a refresh. The list registers
 * itself as its own scroll listener to catch the end of the list and forwards every scroll event
 * to the listener passed to setOnScrollListener.
 */
package com.gardarel.agencylib.widget.SmoothListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 * <p>
 * The list's first header row is the refresh header (closed until the list is pulled down from
 * its top), so headers added later start at position 1; its last footer row is the load-more
 * footer. Releasing a pull longer than the header's height calls onRefresh until stopRefresh.
 * With loading more enabled, stopping a scroll at the end of the list, or tapping the footer,
 * calls onLoadMore until stopLoadMore. A scroll listener set here gets the list's scroll events,
 * and an OnSmoothScrollListener also gets onSmoothScrolling while the header opens or closes.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger distance is divided by this, so the header opens more slowly than the finger moves.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Time in ms for the header to close or return to its refreshing height.
     */
    private static final int SCROLL_DURATION = 400;

    private OnScrollListener mScrollListener;
    private ISmoothListViewListener mListViewListener;
    private final Scroller mScroller;
    /**
     * -1 marks that no touch is in progress; the next event then becomes the starting point.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private TextView mHeaderLabel;
    private TextView mHeaderTime;
    /**
     * 60dp: pulling past it arms a refresh, and during a refresh the header is held at this
     * height.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private LinearLayout mFooterView;
    private TextView mFooterLabel;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SmoothListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        // The super call registers this list for its own scroll events. setOnScrollListener is
        // overridden to store the caller's listener instead, so the two do not replace each other.
        super.setOnScrollListener(this);
        initHeader(context);
        initFooter(context);
    }

    private void initHeader(Context context) {
        mHeaderHeight = dp(context, 60);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderLabel = new TextView(context);
        mHeaderLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderLabel.setTextColor(Color.GRAY);
        mHeaderLabel.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setVisibility(View.GONE);
        mHeaderContent.addView(mHeaderLabel);
        mHeaderContent.addView(mHeaderTime);
        // The content box starts at height 0, so the header row takes no room until pulled; its
        // height, not its visibility, opens and closes it.
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor before any other header, so it is row 0; false keeps it from
        // being selected.
        addHeaderView(mHeaderView, null, false);
    }

    private void initFooter(Context context) {
        mFooterView = new LinearLayout(context);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterLabel = new TextView(context);
        mFooterLabel.setGravity(Gravity.CENTER);
        mFooterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterLabel.setTextColor(Color.GRAY);
        mFooterLabel.setText("查看更多");
        mFooterLabel.setVisibility(View.GONE);
        mFooterLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterLabel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        // The footer row stays in the list even when loading more is off; only its label is
        // hidden.
        addFooterView(mFooterView, null, false);
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /**
     * Shows or hides the load-more footer; hidden, the end of the list loads nothing.
     */
    public void setLoadMoreEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling also clears a load still in progress, so the next time the end of the list is
        // reached it can load again.
        if (enable) {
            mPullLoading = false;
            mFooterLabel.setText("查看更多");
            mFooterLabel.setVisibility(View.VISIBLE);
        } else {
            mFooterLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderLabel.setText("下拉刷新");
            resetHeaderHeight();
        }
    }

    /**
     * Ends a load-more: the footer shows "查看更多" again.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterLabel.setText("查看更多");
        }
    }

    /**
     * The time of the last refresh, shown under the header's label.
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新：" + time);
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private int getVisibleHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights are cut to 0, so dragging up past closed leaves the header closed.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // The label switches to the release text once the header is taller than mHeaderHeight.
            mHeaderLabel.setText(getVisibleHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keep the opening header at the top.
        setSelection(0);
    }

    /**
     * Closes the header, or brings it back to its full height while refreshing.
     */
    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        if (height == 0) {
            return;
        }
        // During a refresh, a header at or under its full height stays as it is; only a taller one
        // is pulled back.
        if (mPullRefreshing && height <= mHeaderHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        // Example: released at 90px during a refresh, it animates by -30 to 60px over 400ms;
        // released at 40px with no refresh, it animates by -40 to 0.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterLabel.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down was seen, the first event sets the starting point so the first move adds no
        // jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the finger only while the top row is shown, and only when
                // pulling down or when it is already open, so pushing up closes it first. Example:
                // a 108px pull down grows it by 60px.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }
                break;
            // Up, cancel and any other action end the pull; a header taller than mHeaderHeight
            // starts a refresh, then resetHeaderHeight settles the height.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeaderHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderLabel.setText("正在刷新...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame sets the next animated height and asks for another frame until the
            // Scroller finishes.
            setVisibleHeaderHeight(mScroller.getCurrY());
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    private void invokeOnScrolling() {
        // Only a listener of the smooth kind hears about header movement.
        if (mScrollListener instanceof OnSmoothScrollListener) {
            ((OnSmoothScrollListener) mScrollListener).onSmoothScrolling(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this holds once the footer row is
        // visible at rest. startLoadMore ignores it when loading is off or a load is already
        // running.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Scroll listener that is also told when the header opens or closes.
     */
    public interface OnSmoothScrollListener extends OnScrollListener {
        void onSmoothScrolling(View view);
    }
}
