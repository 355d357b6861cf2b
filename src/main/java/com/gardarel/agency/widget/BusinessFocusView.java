/*
 * Adds a list header holding a vertical ticker of business focus titles that scrolls by itself.
 * getView inflates the header and attaches a pager whose adapter reports Integer.MAX_VALUE pages
 * and maps each position back onto the list with a modulo, so the ticker loops with no end.
 * setList swaps the data, shows or hides the header and, for two or more items, starts a Handler
 * runnable that advances one page every 3 seconds. release clears the handler. Taps pass the
 * item's bean to IListener.
 */
package com.gardarel.agency.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.home.BusinessFocusBean;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.gardarel.agencylib.widget.VerticalViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BusinessFocusView extends HeaderViewInterface<String> {

	private MyAdapter myAdapter;
	/**
	 * Read by the adapter each time a page is built, so a new list shows up on pages built after
	 * setList.
	 */
	private List<BusinessFocusBean> list;

	private IListener mListener;

	public BusinessFocusView(Activity context, IListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void getView(String data, ListView listView) {
		View headerView = mInflate.inflate(R.layout.header_business_focus, listView, false);
		viewPager = (VerticalViewPager) headerView.findViewById(R.id.verticalViewPager);
		rlContent = (RelativeLayout) headerView.findViewById(R.id.rl_content);
		list = new ArrayList<>();

		myAdapter = new MyAdapter();
		viewPager.setAdapter(myAdapter);

		listView.addHeaderView(headerView);
		rlContent.setVisibility(View.GONE);
	}

	/**
	 * Before getView runs, rlContent is null and only the list is stored.
	 */
	public void setList(List<BusinessFocusBean> list) {
		this.list = list;
		if (rlContent != null) {
			// Cancelling the pending tick first keeps a single runnable queued across repeated
			// setList calls.
			handler.removeCallbacks(runnable);

			if (this.list.size() == 0) {
				rlContent.setVisibility(View.GONE);
			} else {
				rlContent.setVisibility(View.VISIBLE);

				// flag only ever grows: each setList adds 2 and each tick adds 1. For example,
				// flag 5 becomes 7 here and 8 three seconds later.
				flag = flag + 2;
				viewPager.setCurrentItem(flag);
				// A single item never scrolls, since every page would show that same item.
				if (this.list.size() > 1) {
					handler.postDelayed(runnable, 3000);
				}
			}
		}
	}

	private VerticalViewPager viewPager;
	private RelativeLayout rlContent;
	private int flag = 0;
	private Handler handler = new Handler();
	// 每3秒自动滚动到下一条
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			flag++;
			viewPager.setCurrentItem(flag);
			// Removing the runnable before reposting it keeps exactly one pending callback.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 3000);
		}
	};

	/**
	 * Cancels all pending ticks and drops the handler.
	 */
	public void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final TextView view = (TextView) View.inflate(mContext, R.layout.item_header_business_focus, null);
			container.addView(view);
			// With an empty list, the page is a blank TextView with no click handler. Otherwise
			// the position is folded onto the list; for example, page 7 of a 3-item list shows
			// item 1.
			if (list.size() != 0) {
				position %= list.size();
				final BusinessFocusBean bean = list.get(position);
				view.setText(bean.getTitle());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onBusinessFocusClick(bean);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			((ViewPager) container).removeView(((View) object));
		}

		@Override
		public int getCount() {
			// A practically endless page count; instantiateItem wraps each position onto the real
			// list.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public interface IListener{
		void onBusinessFocusClick(BusinessFocusBean bean);
	}
}
