package com.gardarel.agencylib.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新/上拉加载的容器
 * <p>
 * Holds a refreshable view (the T of a subclass: a ListView, a ScrollView) with a loading layout
 * above and below it. Pulling the refreshable view down from its top (when the mode allows
 * PULL_FROM_START) or up from its end (PULL_FROM_END) opens the matching loading layout; releasing
 * it once it is fully open calls onPullDownToRefresh or onPullUpToRefresh of the listener, and
 * the layout stays open until onRefreshComplete. Views declared inside this container in a layout
 * go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    protected T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private int mState = STATE_RESET;
    private boolean mPullingFromStart;
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mLastY;
    private int mTouchSlop;
    private boolean mAddingInternal;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mAddingInternal = true;
        addHeaderLayout(mHeaderLayout);
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAddingInternal = false;
    }

    /**
     * Creates the view that scrolls and gets refreshed.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its very top, so a pull down opens the header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view shows its very end, so a pull up opens the footer.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Places the header loading layout; by default above the refreshable view.
     */
    protected void addHeaderLayout(LoadingLayout header) {
        super.addView(header, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mAddingInternal) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            // Children declared in the layout belong to the refreshable view.
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a refresh or load: both loading layouts close and pulling works again.
     */
    public void onRefreshComplete() {
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    /**
     * The loading layouts chosen by the flags (header, footer), for changing their labels.
     */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.mLayouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.mLayouts.add(mFooterLayout);
        }
        return proxy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_REFRESHING) {
                    // The list scrolls normally while a refresh runs.
                    break;
                }
                checkStartDrag(ev.getY());
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an open end.
     */
    private void checkStartDrag(float y) {
        float dy = y - mLastY;
        if (Math.abs(dy) > mTouchSlop) {
            if (mMode.permitsPullFromStart() && dy >= 1f && isReadyForPullStart()) {
                mLastY = mInitialY = y;
                mIsBeingDragged = true;
                mPullingFromStart = true;
            } else if (mMode.permitsPullFromEnd() && dy <= -1f && isReadyForPullEnd()) {
                mLastY = mInitialY = y;
                mIsBeingDragged = true;
                mPullingFromStart = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    mLastY = mInitialY = ev.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(ev.getY());
                }
                if (mIsBeingDragged) {
                    mLastY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Opens the pulled loading layout by half the distance of the finger.
     */
    private void pullEvent() {
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        float distance = mPullingFromStart ? mLastY - mInitialY : mInitialY - mLastY;
        int height = Math.max(0, Math.round(distance / FRICTION));
        layout.setVisibleHeight(height);
        if (height >= layout.mRefreshHeight) {
            mState = STATE_RELEASE_TO_REFRESH;
            layout.setLabel(mPullingFromStart ? "松开刷新" : "松开加载更多");
        } else {
            mState = STATE_PULL_TO_REFRESH;
            layout.setLabel(mPullingFromStart ? "下拉刷新" : "上拉加载更多");
        }
    }

    private void startRefreshing() {
        mState = STATE_REFRESHING;
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        layout.setVisibleHeight(layout.mRefreshHeight);
        layout.setLabel(mPullingFromStart ? "正在刷新..." : "正在加载...");
        if (mOnRefreshListener != null) {
            if (mPullingFromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * 可以刷新的方向
     */
    public enum Mode {
        /**
         * 不能刷新
         */
        DISABLED,
        /**
         * 只能下拉刷新
         */
        PULL_FROM_START,
        /**
         * 只能上拉加载
         */
        PULL_FROM_END,
        /**
         * 下拉刷新和上拉加载
         */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 下拉刷新和上拉加载的回调
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Changes the labels of several loading layouts at once.
     */
    public static class LoadingLayoutProxy {
        private final List<LoadingLayout> mLayouts = new ArrayList<>();

        /**
         * Sets the second line of the layouts, e.g. the time of the last refresh.
         */
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : mLayouts) {
                layout.setLastUpdatedLabel(label);
            }
        }
    }

    /**
     * A header or footer: a state label over a last-updated label, inside a box whose height
     * follows the pull (0 when closed).
     */
    static class LoadingLayout extends LinearLayout {
        private final boolean mIsHeader;
        private final LinearLayout mContent;
        private final TextView mLabel;
        private final TextView mSubLabel;
        final int mRefreshHeight;

        LoadingLayout(Context context, boolean isHeader) {
            super(context);
            mIsHeader = isHeader;
            setOrientation(VERTICAL);
            mRefreshHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
            mContent = new LinearLayout(context);
            mContent.setOrientation(VERTICAL);
            mContent.setGravity(Gravity.CENTER);
            mLabel = new TextView(context);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mLabel.setTextColor(Color.GRAY);
            mSubLabel = new TextView(context);
            mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mSubLabel.setTextColor(Color.GRAY);
            mSubLabel.setVisibility(View.GONE);
            mContent.addView(mLabel);
            mContent.addView(mSubLabel);
            addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            reset();
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            lp.height = height;
            mContent.setLayoutParams(lp);
        }

        void setLabel(CharSequence label) {
            mLabel.setText(label);
        }

        void setLastUpdatedLabel(CharSequence label) {
            mSubLabel.setText(label);
            mSubLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }

        void reset() {
            setVisibleHeight(0);
            setLabel(mIsHeader ? "下拉刷新" : "上拉加载更多");
        }
    }
}
