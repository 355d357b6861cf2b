/*
 * Fills a ranked commission statistics table: each row shows a running index, a name, a total
 * count and a total amount taken from a CommissionDetailBean.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.CommissionDetailBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

public class CommissionStatisticsAdapter extends BaseRecyclerViewAdapter<CommissionDetailBean> {


    public CommissionStatisticsAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_commission_statistics_item;
    }

    @Override
    public void convert(ViewHolder holder,  CommissionDetailBean data, int position) {
        TextView tvIndex = holder.getView(R.id.tv_index);
        // The index is one-based: the position passed in plus one, so position 0 shows "1" and
        // position 4 shows "5".
        tvIndex.setText((position+1)+"");
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(data.getName());
        TextView tvNum = holder.getView(R.id.tv_num);
        tvNum.setText(data.getTotalNum());
        TextView tvAmt = holder.getView(R.id.tv_amt);
        tvAmt.setText(data.getTotalAmt());
    }
}
