/*
 * Lists filter options as single-choice rows that show each option's description.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.FilterBean;

import java.util.List;

public class FilterSingleAdapter extends GeneralAdapter<FilterBean> {

    public FilterSingleAdapter(Context context, List<FilterBean> data,boolean showTick) {
        // The layout is fixed at construction: showTick picks item_lv_filter_single_tick,
        // otherwise item_lv_filter_single. Both layouts must contain tvDesc.
        super(context, showTick ? R.layout.item_lv_filter_single_tick : R.layout.item_lv_filter_single, data);
    }

    @Override
    public void convert(ViewHolder holder, FilterBean item, int position) {
        TextView textView = holder.getView(R.id.tvDesc);
        textView.setText(item.getDesc());

    }
}
