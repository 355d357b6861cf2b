/*
 * Shows house details as key and value rows, with each HouseBasicInfo supplying a name and a
 * value.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseBasicInfo;

public class HouseInfoAdapter extends GeneralAdapter<HouseBasicInfo> {

    public HouseInfoAdapter(Context context) {
        // Starts with a null data list.
        super(context, R.layout.house_info_item, null);
    }

    @Override
    public void convert(ViewHolder holder, HouseBasicInfo item, int position) {
        TextView key = holder.getView(R.id.house_info_key);
        TextView value = holder.getView(R.id.house_info_value);

        key.setText(item.getName());
        value.setText(item.getValue());
    }
}
