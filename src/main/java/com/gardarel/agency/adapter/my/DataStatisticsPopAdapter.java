/*
 * Fills the option list of DataStatisticsPopupWindow: each row shows the option's name, coloured
 * by whether the DataStatisticsPopBean is marked selected.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.DataStatisticsPopupWindow;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

public class DataStatisticsPopAdapter extends BaseRecyclerViewAdapter<DataStatisticsPopupWindow.DataStatisticsPopBean> {


    public DataStatisticsPopAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_data_statistics_pop_item;
    }

    @Override
    public void convert(ViewHolder holder, DataStatisticsPopupWindow.DataStatisticsPopBean data, int position) {
        TextView tv = holder.getView(R.id.tv_name);
        tv.setText(data.getName());
        // Both colours are set explicitly so a recycled row drops the previous option's highlight;
        // selected rows use main_color, others txt_black2.
        if (data.isSelected()){
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
        }else {
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.txt_black2));
        }
    }
}
