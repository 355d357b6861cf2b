/*
 * Binds a SettlementBean to one row of a commission settlement list by reading its public fields
 * directly. It builds a title from the project name and adds labels to the order number and unit
 * count. The class is annotated @Deprecated.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * Summary：渠道佣金结算列表
 */
@Deprecated
public class SettlementAdapter extends BaseRecyclerViewAdapter<SettlementBean> {

    public SettlementAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public void convert(BaseRecyclerViewAdapter.ViewHolder holder, SettlementBean itemData, int position) {
        TextView tv_name        = (TextView) holder.getView(R.id.tv_name);
        TextView tv_num         = (TextView) holder.getView(R.id.tv_num);
        TextView tv_money       = (TextView) holder.getView(R.id.tv_money);
        TextView tv_house_num   = (TextView) holder.getView(R.id.tv_house_num);
        TextView tv_house_total = (TextView) holder.getView(R.id.tv_house_total);

        tv_name.setText(itemData.projectName + "项目渠道结算单");//项目名称
        tv_num.setText("单号：" + itemData.orderId);//单号
        // The total commission goes through AmountUtils.formatToSepara and is shown without a
        // label.
        tv_money.setText(AmountUtils.formatToSepara(itemData.settleMoney));//总佣金
        tv_house_num.setText(itemData.saleRoomNums);//房号区间
        // The unit count is wrapped in parentheses after a "total" prefix, so a count of 3 shows
        // as "(共3套)".
        tv_house_total.setText("(共" + itemData.settlementNum + "套)");//共多少套
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_settlement_item;
    }
}
