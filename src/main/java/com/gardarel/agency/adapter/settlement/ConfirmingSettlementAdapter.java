/*
 * Fills one list row for a settlement that still awaits confirmation. It writes the labelled
 * project name, order number, house count and both amounts, then the advance-commission flag picks
 * which amount is visible and whether its icon shows. The left and right buttons pass the row's
 * item to the listener's invoiceInfo and confirm, and each click is also reported to
 * SensorsDataAutoTrackHelper.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.settlement.SettlementAdapterListener;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ConfirmingSettlementAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {

    /**
     * Receives both button clicks, each with the item bound at the time of the last convert for
     * this row.
     */
    private SettlementAdapterListener listener;

    public ConfirmingSettlementAdapter(Context context, int headerSize, SettlementAdapterListener listener) {
        super(context, headerSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_settlement_confirming;
    }

    @Override
    public void convert(ViewHolder holder, final SettlementManagerBean item, int itemPosition) {
        //项目名称
        TextView tvProjectName = (TextView) holder.getView(R.id.tv_project_name);
        // 垫佣图标
        ImageView imgDyState = (ImageView) holder.getView(R.id.img_dy_state);
        // 渠道佣金结算单号
        TextView tvSettlementNo = (TextView) holder.getView(R.id.tv_settlement_no);
        // 本次结算套数
        TextView tvHouseNum = (TextView) holder.getView(R.id.tv_house_num);
        //正常结佣金额
        TextView tvSettlementNormalMoney = (TextView) holder.getView(R.id.tv_settlement_normal_money);
        // 垫佣结算金额
        TextView tvSettlementDyMoney = (TextView) holder.getView(R.id.tv_settlement_dy_money);
        //开票信息
        TextView tvLeft = (TextView) holder.getView(R.id.tv_left);
        //确认
        TextView tvRight = (TextView) holder.getView(R.id.tv_right);

        tvProjectName.setText("项目名称：" + item.getProjectName());
        tvSettlementNo.setText("渠道佣金结算单号：" + item.getOrderId());
        tvHouseNum.setText("本次结算套数：" + item.getSettlementNum());
        tvSettlementNormalMoney.setText("正常结佣金额：" + item.getSettleMoney() + "元");
        // Both amount texts are always set. Only the visibility below decides which one the row
        // shows.
        tvSettlementDyMoney.setText("垫佣结算金额：" + item.getAdvanceSettleMoney() + "元");

        // With advance commission the advance amount replaces the normal one and the icon appears.
        // Otherwise the icon is INVISIBLE and keeps its space, while the unused amount line is
        // GONE.
        if (item.isAllowAdvanceCommission()) {
            tvSettlementNormalMoney.setVisibility(View.GONE);
            tvSettlementDyMoney.setVisibility(View.VISIBLE);
            imgDyState.setVisibility(View.VISIBLE);
        } else {
            tvSettlementNormalMoney.setVisibility(View.VISIBLE);
            tvSettlementDyMoney.setVisibility(View.GONE);
            imgDyState.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind, so a click reports the item currently shown, not
        // one from an earlier bind of the same holder.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.invoiceInfo(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
