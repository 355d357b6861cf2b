/*
 * Binds commission plans into item_brokerage_vertical_layout rows using the same amount rule as
 * the horizontal adapter. Each row also shows a cooperation date and an end date passed once to
 * the constructor.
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
 * 房屋佣金规则 竖向排列
 */
public class HouseBrokeragesVerticalAdapter extends BaseRecyclerViewAdapter<HouseBrokeRageBean> {

    /**
     * Set only in the constructor, so every row shows the same pair of dates.
     */
    private String ruleDate;
    private String ruleEnddate;

    public HouseBrokeragesVerticalAdapter(Context context, int headersSize, String ruleDate, String ruleEnddate) {
        super(context, headersSize);
        this.ruleDate = ruleDate;
        this.ruleEnddate = ruleEnddate;
    }

    @Override
    public void convert(ViewHolder holder, HouseBrokeRageBean item, int position) {
        TextView plan = holder.getView(R.id.house_detail_brokerage);
        TextView desc = holder.getView(R.id.house_detail_brokerage_desc);
        TextView value = holder.getView(R.id.house_detail_brokerage_value);
        TextView cooperationDate = holder.getView(R.id.tv_cooperation_date);
        TextView endDate = holder.getView(R.id.tv_end_date);

        plan.setText(item.getPlanName());
        desc.setText(item.getPlanDesc());
        cooperationDate.setText(ruleDate);
        endDate.setText(ruleEnddate);
        // A non-empty appShowBrokerage is shown unchanged. Otherwise the text is the formatted
        // bonus plus 元, with "+scale%" added only when scaleTotal is not 0.0.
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
        return R.layout.item_brokerage_vertical_layout;
    }
}
