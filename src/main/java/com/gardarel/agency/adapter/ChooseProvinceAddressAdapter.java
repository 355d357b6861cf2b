/*
 * RecyclerView adapter for the province step of an address picker. Each row shows getProvince, and
 * the row at chooseIndex is drawn in the highlight colour, all others in black.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.ProvinceBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

public class ChooseProvinceAddressAdapter extends BaseRecyclerViewAdapter<ProvinceBean> {

    /**
     * -1 matches no row, so nothing is highlighted until a caller sets an index; colours only
     * change when rows are bound again.
     */
    public int chooseIndex = -1;

    public ChooseProvinceAddressAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_address_item;
    }

    @Override
    public void convert(ViewHolder holder, ProvinceBean provinceBean, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(provinceBean.getProvince());
        // Both branches set a colour so a recycled row that was highlighted goes back to black.
        if (position == chooseIndex){
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext, R.color.color_3fc2cf));
        }else {
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }
}
