/*
 * Adds an empty-state layout as a header of the given ListView and lets callers show or hide its
 * content.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;

public class NoDataView extends HeaderViewInterface<String> {
    private LinearLayout mLlContent;

    public NoDataView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String data, ListView listView) {
        View inflate = mInflate.inflate(R.layout.layout_no_data, listView, false);
        listView.addHeaderView(inflate);
        mLlContent = (LinearLayout) inflate.findViewById(R.id.ll_content);
    }

    /**
     * Requires getView to have run first, since mLlContent is set there. GONE removes the
     * content's space from the header.
     */
    public void setVisible(boolean isVisible) {
        mLlContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
