/*
 * Adds a layout_gap view as a header of the given ListView.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;

public class GapHeadView extends HeaderViewInterface<String> {

    public GapHeadView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String str, ListView view) {
        // The list supplies layout params only; addHeaderView, not inflate, attaches the view.
        view.addHeaderView(mInflate.inflate(R.layout.layout_gap,view,false));
    }


}
