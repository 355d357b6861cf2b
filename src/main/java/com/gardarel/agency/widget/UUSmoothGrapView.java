/*
 * List header that inflates layout_uu_header, adds it to a ListView and lets callers show or
 * remove it.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;

public class UUSmoothGrapView extends HeaderViewInterface<String> {

	private View view = null;

	public UUSmoothGrapView(Activity context) {
		super(context);
	}

	@Override
	protected void getView(String content, ListView lv) {
		view = mInflate.inflate(R.layout.layout_uu_header, lv, false);
		lv.addHeaderView(view);
	}

	/**
	 * view is only set in getView, so this must run after the header has been added.
	 */
	public void setVisibility(boolean invoke){
		if(invoke){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
}
