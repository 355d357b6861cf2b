/*
 * Adds a filter strip to a ListView as a header and passes its tab clicks on. getView inflates the
 * layout, keeps the StoreFilterView, registers this object as its item listener and then adds it
 * to the list. onItemFilterClick forwards the clicked position to the OnFilterClickListener set
 * from outside, and drops the click when none has been set.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;

public class StoreHeaderFilterView extends HeaderViewInterface<Object> implements StoreFilterView.OnItemFilterClickListener {

    StoreFilterView fvFilter;

    public StoreHeaderFilterView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(Object o, ListView lv) {
        View view = mInflate.inflate(R.layout.store_header_filter_layout, lv, false);
        fvFilter = (StoreFilterView) view.findViewById(R.id.fv_filter);
        dealWithTheView(o);
        lv.addHeaderView(fvFilter);
    }

    /**
     * fvFilter is assigned only in getView, so this must not be called before the header has been
     * built.
     */
    public void selectTab(int position) {
        fvFilter.selectTab(position);
    }

    public StoreFilterView getFilterView() {
        return fvFilter;
    }

    private void dealWithTheView(Object o) {
        fvFilter.setOnItemFilterClickListener(this);
    }

    @Override
    public void onItemFilterClick(int position) {
        if (onFilterClickListener != null)
            onFilterClickListener.onFilterClick(position);
    }

    private OnFilterClickListener onFilterClickListener;

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

}
