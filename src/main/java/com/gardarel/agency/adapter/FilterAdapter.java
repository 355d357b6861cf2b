/*
 * Shows each FilterBean as one item_lv_filter row that holds only its description text.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.FilterBean;

import java.util.List;

public class FilterAdapter extends GeneralAdapter<FilterBean> {

    public FilterAdapter(Context context, List<FilterBean> data) {
        super(context, R.layout.item_lv_filter, data);
    }

    @Override
    public void convert(ViewHolder holder, FilterBean item, int position) {
        TextView textView = holder.getView(R.id.tvDesc);
        textView.setText(item.getDesc());

    }
}
