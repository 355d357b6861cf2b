/*
 * Binds commission plans into item_brokerage_layout rows for the library's recycler adapter. Each
 * row shows the plan name, description and an amount text.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.StringUtils;

/**
 * 横向排列的佣金规则
 */
public class HouseBrokeragesAdapter extends BaseRecyclerViewAdapter<HouseBrokeRageBean> {

    public HouseBrokeragesAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public void convert(ViewHolder holder, HouseBrokeRageBean item, int position) {
        TextView plan = holder.getView(R.id.house_detail_brokerage);
        TextView desc = holder.getView(R.id.house_detail_brokerage_desc);
        TextView value = holder.getView(R.id.house_detail_brokerage_value);

        plan.setText(item.getPlanName());
        desc.setText(item.getPlanDesc());
        // A non-empty appShowBrokerage is shown unchanged. Otherwise the text is the formatted
        // bonus, then 元, then "+scale%" only when scaleTotal is not 0.0. A scale of 0.0 therefore
        // gives just the bonus and 元.
        if (TextUtils.isEmpty(item.getAppShowBrokerage())) {
            String rate = "";
            if (item.getScaleTotal() != 0.0) {
                rate = "+" + StringUtils.formatZero(item.getScaleTotal()) + "%";
            }
            value.setText(StringUtils.formatZero(item.getBonusTotal()) + "元" + rate);
        }else {
            value.setText(item.getAppShowBrokerage());
        }
    }

    /**
     * The layout the base recycler adapter inflates for each row.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_brokerage_layout;
    }
}
