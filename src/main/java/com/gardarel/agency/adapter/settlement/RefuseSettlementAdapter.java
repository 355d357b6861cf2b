/*
 * Binds each rejected settlement record to one list row with project, order number, count, a
 * reason line, one amount and two optional dates. Only tv_right is clickable, and it passes the
 * bound record to the listener's toDetail before reporting the click to
 * SensorsDataAutoTrackHelper. The advance-review status decides whether the reason line shows the
 * advance result or the refusal reason. A date value of 0 hides its line.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.settlement.SettlementAdapterListener;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 驳回
 */
public class RefuseSettlementAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {

    /**
     * Must be non-null before any row is clicked, because the click handler calls it directly.
     */
    private SettlementAdapterListener listener;

    public RefuseSettlementAdapter(Context context, int headersSize,SettlementAdapterListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final SettlementManagerBean data, int position) {
        TextView tv_project_name = holder.getView(R.id.tv_project_name);
        TextView tv_settlement_no = holder.getView(R.id.tv_settlement_no);
        TextView tv_house_num = holder.getView(R.id.tv_house_num);

        TextView tv_refuse_reason = holder.getView(R.id.tv_refuse_reason);
        TextView tv_settlement_normal_money = holder.getView(R.id.tv_settlement_normal_money);
        TextView tv_settlement_dy_money = holder.getView(R.id.tv_settlement_dy_money);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_check_time = holder.getView(R.id.tv_check_time);
        TextView tv_right = holder.getView(R.id.tv_right);
        ImageView img_dy_state= holder.getView(R.id.img_dy_state);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toDetail(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_project_name.setText("项目名称：" + data.getProjectName());
        tv_settlement_no.setText("渠道佣金结算单号：" + data.getOrderId());
        tv_house_num.setText("本次结算套数：" + data.getSettlementNum());
        // Advance-review statuses 3 and 4 show the review result and the advance icon. Every other
        // status shows the refusal reason with the icon gone. For example, status 4 shows the
        // review text, while status 1 shows the refusal reason. The reason line is made visible in
        // both branches.
        if (data.getDyCheckStatus() == 3 || data.getDyCheckStatus() == 4) {
            tv_refuse_reason.setVisibility(View.VISIBLE);
            img_dy_state.setVisibility(View.VISIBLE);
            tv_refuse_reason.setText("垫佣审核结果提示：" + data.getDyCheckResultDisplay());
        } else {
            tv_refuse_reason.setVisibility(View.VISIBLE);
            img_dy_state.setVisibility(View.GONE);
            tv_refuse_reason.setText("拒绝原因：" + data.getRefuseSettleReason());
        }
        // Keys on isAllowAdvanceCommission, not isAdvanceCommission, and shows exactly one of the
        // two amount lines. The other is set to GONE so a recycled row never shows both.
        if(data.isAllowAdvanceCommission()){
            tv_settlement_dy_money.setText("垫佣结算金额：" + data.getAdvanceSettleMoney() + "元");
            tv_settlement_normal_money.setVisibility(View.GONE);
            tv_settlement_dy_money.setVisibility(View.VISIBLE);
        }else{
            tv_settlement_normal_money.setText("正常结算金额：" + data.getSettleMoney() + "元");
            tv_settlement_dy_money.setVisibility(View.GONE);
            tv_settlement_normal_money.setVisibility(View.VISIBLE);
        }
        // A timestamp of 0 counts as unset. The text is written only when the line will be
        // visible.
        if (data.getConfirmDate() != 0) {
            tv_check_time.setText("结算单确认时间：" + DateUtils.milliseconds2String(data.getConfirmDate(), mContext.getString(R.string.date_parse7)));
            tv_check_time.setVisibility(View.VISIBLE);
        } else {
            tv_check_time.setVisibility(View.GONE);
        }
        // Same rule for the refusal time: it is formatted with date_parse7 only when non-zero.
        if (data.getRefuseDate() != 0) {
            tv_time.setText("拒绝时间：" + DateUtils.milliseconds2String(data.getRefuseDate(), mContext.getString(R.string.date_parse7)));
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_settlement_refuse;
    }
}
