package com.gardarel.agencylib.widget.SmoothListView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * 列表头部view的基类
 * <p>
 * A subclass builds its header in getView, normally by inflating a layout with mInflate and
 * adding it to the list with addHeaderView. fillView does this once per call.
 *
 * @param <T> the data the header is built from
 */
public abstract class HeaderViewInterface<T> {

    protected Activity mContext;
    protected LayoutInflater mInflate;

    public HeaderViewInterface(Activity context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Builds the header from the data and adds it to the list.
     */
    public void fillView(T t, ListView listView) {
        getView(t, listView);
    }

    protected abstract void getView(T t, ListView listView);
}
