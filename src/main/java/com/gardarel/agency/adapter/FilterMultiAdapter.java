/*
 * Lists filter options for multiple choice. Each row shows the option's description and a checkbox
 * that follow the item's isTagCheck flag.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.FilterBean;

import java.util.List;

public class FilterMultiAdapter extends GeneralAdapter<FilterBean> {

    public FilterMultiAdapter(Context context, List<FilterBean> data) {
        super(context, R.layout.item_lv_filter_multi, data);
    }

    @Override
    public void convert(ViewHolder holder, FilterBean item, int position) {
        TextView textView = holder.getView(R.id.tvDesc);
        textView.setText(item.getDesc());
        // Text colour and checkbox icon are both set from isTagCheck on every bind, so changing
        // the flag and redrawing updates the row. The colour is resolved from the view's own
        // context.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),item.isTagCheck()?R.color.my_txt_color:R.color.color_2f323b));
        ((ImageView)holder.getView(R.id.iv_check)).setImageResource(item.isTagCheck() ? R.drawable.icon_control_checkbox_check_sel : R.drawable.icon_control_checkbox_box_nor_jk);

    }
}
