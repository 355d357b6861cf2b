/*
 * ListView version of PullToRefreshBase: it builds the inner ListView, puts the header
 * LoadingLayout in as the list's first header row, and exposes the list's adapter and click
 * listener. The two readiness checks report whether the list sits at its top or bottom edge,
 * judged from the laid-out child views.
 */
package com.gardarel.agencylib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 * <p>
 * The header loading layout is the ListView's first header row, so the positions an
 * OnItemClickListener receives are one ahead of the adapter's indexes (row 1 is item 0).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The layout's id stays on this container.
        listView.setId(View.NO_ID);
        return listView;
    }

    @Override
    protected void addHeaderLayout(LoadingLayout header) {
        // Null extra data and isSelectable false make the header row unselectable and unclickable,
        // though it still takes list position 0.
        mRefreshableView.addHeaderView(header, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty list, with nothing laid out yet, counts as being at the top.
        if (mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header row itself, so the check needs it on screen with its top not
        // above the top padding: with padding 0, a top of 0 passes and -5 (scrolled partly away)
        // fails.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        int childCount = mRefreshableView.getChildCount();
        // With no children laid out there is nothing below to scroll to, so the end counts as
        // reached.
        if (childCount == 0) {
            return true;
        }
        // getCount includes the header row, so count - 1 is the list's last row.
        if (mRefreshableView.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View lastChild = mRefreshableView.getChildAt(childCount - 1);
        // The last child must end within the padded bottom: with height 800 and paddingBottom 16,
        // a bottom of 784 passes and 790 fails.
        return lastChild.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
