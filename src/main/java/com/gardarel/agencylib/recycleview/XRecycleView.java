package com.gardarel.agencylib.recycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的RecyclerView
 * <p>
 * The adapter given to setAdapter is wrapped: row 0 is the refresh header (0 px high until the
 * user pulls the list down from the top), then the views added with addHeaderView, then the
 * adapter's rows, then one footer row. So an adapter shown here has 1 + addHeaderView-count rows
 * in front of its own (the headersSize of BaseRecyclerViewAdapter).
 * <p>
 * Releasing a pull longer than the header's height calls LoadingListener.onRefresh until
 * refreshComplete. Stopping a scroll with the last row shown calls onLoadMore (when loading
 * more is enabled) until loadMoreComplete; the default footer shows "正在加载..." meanwhile.
 */
public class XRecycleView extends RecyclerView {

    /**
     * View types the wrapper uses for its own rows. The wrapped adapter's types are layout
     * resource ids, which are positive.
     */
    private static final int TYPE_REFRESH_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_HEADER_BASE = -2000;
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private RefreshHeader mRefreshHeader;
    private FrameLayout mFootContainer;
    private TextView mDefaultFootView;
    private View mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private float mLastY = -1;

    /**
     * Passes changes of the wrapped adapter on to the wrapper, moved past the header rows.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = getHeadersCount();
            mWrapAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
        }
    };

    public XRecycleView(Context context) {
        this(context, null);
    }

    public XRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mDefaultFootView = new TextView(context);
        mDefaultFootView.setGravity(Gravity.CENTER);
        mDefaultFootView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDefaultFootView.setTextColor(Color.GRAY);
        mDefaultFootView.setText("正在加载...");
        mDefaultFootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        // The default footer is shown only while more data is loading.
        mDefaultFootView.setVisibility(View.GONE);
        mFootView = mDefaultFootView;
        mFootContainer = new FrameLayout(context);
        mFootContainer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootContainer.addView(mDefaultFootView);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * Adds a row shown below the refresh header and above the adapter's rows.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the default "loading" footer by a view that is always shown below the rows.
     */
    public void setFootView(View view) {
        mFootView = view;
        mFootContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mFootContainer.addView(view);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * With loading more off, reaching the end no longer calls onLoadMore.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled && mFootView == mDefaultFootView) {
            mDefaultFootView.setVisibility(View.GONE);
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a refresh: the header closes again.
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /**
     * Ends a load-more: the default footer hides and the next end of the list may load again.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFootView == mDefaultFootView) {
            mDefaultFootView.setVisibility(View.GONE);
        }
    }

    int getHeadersCount() {
        return mHeaderViews.size() + 1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && isLastRowShown()) {
            startLoadMore();
        }
    }

    /**
     * Whether the end of the list (the last row before the footer) is laid out on screen.
     */
    boolean isLastRowShown() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || mWrapAdapter == null) {
            return false;
        }
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = -1;
            for (int p : last) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return false;
        }
        // The footer may be 0 px high, so reaching the last row before it counts.
        return lastVisible >= mWrapAdapter.getItemCount() - 2;
    }

    /**
     * Calls onLoadMore once, unless loading more is off, a load or refresh is running, or the
     * list has no rows of its own.
     */
    void startLoadMore() {
        if (mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || mRefreshHeader.state == RefreshHeader.STATE_REFRESHING
                || mWrapAdapter == null || mWrapAdapter.mAdapter.getItemCount() == 0) {
            return;
        }
        isLoadingData = true;
        if (mFootView == mDefaultFootView) {
            mDefaultFootView.setVisibility(View.VISIBLE);
        }
        mLoadingListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    if (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0) {
                        mRefreshHeader.onMove(deltaY / DRAG_RATE);
                        if (mRefreshHeader.getVisibleHeight() > 0) {
                            // The pull opens the header instead of scrolling the list.
                            return false;
                        }
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.releaseAction()) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return !canScrollVertically(-1);
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The refresh header: a label whose height follows the pull.
     */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        private final TextView mLabel;
        private final int mRefreshHeight;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mRefreshHeight = dp(context, 60);
            mLabel = new TextView(context);
            mLabel.setGravity(Gravity.CENTER);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mLabel.setTextColor(Color.GRAY);
            mLabel.setText("下拉刷新");
            addView(mLabel, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state != STATE_REFRESHING) {
                    setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * On release: starts refreshing when pulled far enough (returns true), otherwise closes.
         */
        boolean releaseAction() {
            boolean isRefreshing = false;
            if (getVisibleHeight() == 0) {
                return false;
            }
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                isRefreshing = true;
            }
            smoothScrollTo(state == STATE_REFRESHING ? mRefreshHeight : 0);
            return isRefreshing;
        }

        void refreshComplete() {
            setState(STATE_NORMAL);
            smoothScrollTo(0);
        }

        private void setState(int newState) {
            state = newState;
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    mLabel.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    mLabel.setText("正在刷新...");
                    break;
                default:
                    mLabel.setText("下拉刷新");
                    break;
            }
        }

        private void smoothScrollTo(int destHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the refresh header, the added headers and the footer around the adapter's rows.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter mAdapter;

        WrapAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int headers = getHeadersCount();
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headers) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position - headers);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootContainer);
            }
            if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < mHeaderViews.size()) {
                View header = mHeaderViews.get(TYPE_HEADER_BASE - viewType);
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new SimpleViewHolder(header);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int headers = getHeadersCount();
            if (position >= headers && position < headers + mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position - headers);
            }
        }
    }
}
