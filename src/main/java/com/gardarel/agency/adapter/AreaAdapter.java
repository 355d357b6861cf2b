/*
 * Binds the area filter popup list: each row shows the area name and shows a check mark only for
 * items whose isClick flag is true.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.AreaBean;

import java.util.List;

/**
 * 地区筛选
 */
public class AreaAdapter extends GeneralAdapter<AreaBean> {
    private Context mContext;

    public AreaAdapter(Context context, List<AreaBean> data) {
        super(context, R.layout.item_lv_area_pop, data);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, AreaBean areaBean, int position) {
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        ImageView ivClick = (ImageView) holder.getView(R.id.ivClick);

        tvStatus.setText(areaBean.getAddressName());
        // Both states are set on every bind because list rows are recycled between items.
        ivClick.setVisibility(areaBean.isClick() ? View.VISIBLE : View.GONE);
    }
}
