/*
 * Binds rows of advance-commission (垫佣) settlement records. Each row shows the project, request
 * and settlement numbers, the amount, the check time, a refusal reason and an invoice tip. Its
 * right-hand button leads to one of three IListener callbacks, chosen by the record's status
 * string. The time and reason lines are first shown or hidden by whether their values are empty,
 * then overridden for the known statuses.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@Deprecated
public class SettlementDyManagerAdapter extends BaseRecyclerViewAdapter<SettlementDyBean> {

    /**
     * Receives every button click; it is set in the constructor and called from the click handlers
     * created in convert.
     */
    private IListener listener;

    public SettlementDyManagerAdapter(Context context,int headersSize, IListener listener) {
        super(context, headersSize);
        this.listener=listener;
    }

    @Override
    public void convert(ViewHolder holder, final SettlementDyBean data, int position) {
        TextView tvProjectName=holder.getView(R.id.tv_project_name);
        TextView tvDyNo=holder.getView(R.id.tv_settlement_dy_no);
        TextView tvNo=holder.getView(R.id.tv_settlement_no);
        TextView tvMoney=holder.getView(R.id.tv_settlement_dy_money);
        TextView tvConfirmTime=holder.getView(R.id.tv_dy_confirm_time);
        TextView tvTip=holder.getView(R.id.tv_tip);
        TextView tvRefuse=holder.getView(R.id.tv_refuse_reason);
        TextView tvRight=holder.getView(R.id.tv_right);

        tvProjectName.setText("项目名称："+data.getProjectName());
        tvDyNo.setText("垫佣申请单号："+data.getDyInfoCode());
        tvNo.setText("渠道佣金结算单号："+data.getChannelCommissionSettlementId());
        // The amount is shown exactly as the bean returns it with 元 appended, without the
        // thousands formatting that SettlementDetailAdapter applies.
        tvMoney.setText("垫佣结算金额："+data.getApplyDianyAmount()+"元");
        tvConfirmTime.setText("垫佣单审核时间："+data.getCheckDate());
        // The refusal text is set even when the comment is empty. The check below hides it in that
        // case, unless status 3 or 4 shows it again.
        tvRefuse.setText("拒绝原因："+data.getCheckComment());
        tvTip.setText("* 请前往<渠道佣金结算单--已确认>处开具发票");

        if (TextUtils.isEmpty(data.getCheckComment())){
            tvRefuse.setVisibility(View.GONE);
        }else {
            tvRefuse.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getCheckDate())){
            tvConfirmTime.setVisibility(View.GONE);
        }else {
            tvConfirmTime.setVisibility(View.VISIBLE);
        }

        // A String switch throws NullPointerException when dyStatus is null. Values other than 0,
        // 1, 3 and 4 keep the visibility set above and hide tvRight.
        tvRight.setVisibility(View.VISIBLE);
        // Each known status installs a fresh click listener, so the button of a recycled row calls
        // back with this row's data and not an earlier row's. Status 0 hides all three info lines
        // and opens the detail. Status 1 shows the time and invoice tip and opens the
        // invoice-check detail. Statuses 3 and 4 behave the same, showing the time and reason and
        // offering normal settlement. Each handler reports the click to SensorsDataAutoTrackHelper
        // after calling the listener.
        switch (data.getDyStatus()){
            case "0":
                tvConfirmTime.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setText("查看结算单");
                break;
            case "1":
                tvConfirmTime.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.GONE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetailCheckInvoice(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setText("查看结算单");
                break;
            case "3":
                tvConfirmTime.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toNormalSettle(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setText("正常结算");
                break;
            case "4":
                tvConfirmTime.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toNormalSettle(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setText("正常结算");
                break;
            default:
                // Clearing the listener keeps the hidden button from holding a handler bound to an
                // earlier row's data.
                tvRight.setOnClickListener(null);
                tvRight.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_settlement_dy_manager;
    }

    /**
     * Callbacks for the row button: toDetail for status 0, toDetailCheckInvoice for status 1, and
     * toNormalSettle for statuses 3 and 4. Each callback receives the row's bean.
     */
    public interface IListener{
        void toDetail(SettlementDyBean data);
        void toDetailCheckInvoice(SettlementDyBean data);
        void toNormalSettle(SettlementDyBean data);
    }

}
