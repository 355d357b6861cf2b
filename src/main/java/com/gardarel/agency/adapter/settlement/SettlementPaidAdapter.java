/*
 * Binds one paid settlement row. showInvoice first sets the invoice thumbnail and the express
 * lines. convert then chooses between the advance and normal paid amounts, wires the single right
 * button to toDetail, fills the texts and shows each time row only when its date is nonzero.
 * Unlike the manager list, a row counts as advance commission only when both advance flags are
 * true, and visibility is set in both directions because holders are reused.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SettlementPaidAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {


    private IListener listener;

    public SettlementPaidAdapter(Context context, int headersCount, IListener listener) {
        super(context, headersCount);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_settlement_paid;
    }

    @Override
    public void convert(final ViewHolder holder, final SettlementManagerBean data, int position) {

        TextView tvProjectName = holder.getView(R.id.tv_project_name);
        ImageView imgDyState = holder.getView(R.id.img_dy_state);
        ImageView imgInvoice = holder.getView(R.id.img_invoice);
        TextView tvSettlementNo = holder.getView(R.id.tv_settlement_no);
        TextView tvHouseNum = holder.getView(R.id.tv_house_num);
        TextView tvSettlementNormalMoney = holder.getView(R.id.tv_settlement_normal_money);
        TextView tvSettlementDyMoney = holder.getView(R.id.tv_settlement_dy_money);
        TextView tvConfirmTime = holder.getView(R.id.tv_confirm_time);
        TextView tvInvoiceConfirmTime = holder.getView(R.id.tv_invoice_confirm_time);
        TextView tvPaidTime = holder.getView(R.id.tv_paid_time);

        TextView tvRight = holder.getView(R.id.tv_right);

        TextView tvExpressName = holder.getView(R.id.tv_express_name);
        TextView tvExpressNo = holder.getView(R.id.tv_express_no);

        showInvoice(data, imgInvoice, tvExpressName, tvExpressNo);

        // Both flags must be true. With only one set, the normal amount shows and the icon becomes
        // INVISIBLE, which keeps its space.
        if(data.isAdvanceCommission() && data.isAllowAdvanceCommission()){ //是垫佣
            tvSettlementDyMoney.setVisibility(View.VISIBLE);
            tvSettlementNormalMoney.setVisibility(View.GONE);
            imgDyState.setVisibility(View.VISIBLE);
        }else{
            tvSettlementDyMoney.setVisibility(View.GONE);
            tvSettlementNormalMoney.setVisibility(View.VISIBLE);
            imgDyState.setVisibility(View.INVISIBLE);
        }


        // The only action button in this row; its text is not set anywhere in this adapter.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toDetail(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tvProjectName.setText("项目名称：" + data.getProjectName());
        tvSettlementNo.setText("渠道佣金结算单号：" + data.getOrderId());
        tvHouseNum.setText("本次结算套数：" + data.getSettlementNum());

        // Both amount texts are filled even though one of them was hidden above.
        tvSettlementNormalMoney.setText("正常结算已付金额：" + data.getSettleMoney() + "元");
        tvSettlementDyMoney.setText("垫佣结算已付金额：" + data.getAdvanceSettleMoney() + "元");

        tvConfirmTime.setText("结算单确认时间："+DateUtils.milliseconds2String(data.getConfirmDate(),mContext.getString(R.string.date_parse7)));
        tvInvoiceConfirmTime.setText("发票确认时间："+DateUtils.milliseconds2String(data.getInvoiceConfirmDate(),mContext.getString(R.string.date_parse7)));
        tvPaidTime.setText("付款时间："+DateUtils.milliseconds2String(data.getPayDate(),mContext.getString(R.string.date_parse7)));

        // Each time row gets an explicit else VISIBLE because a recycled holder may still carry
        // GONE from an earlier row. For example, a pay date of 0 hides the pay-time row, and any
        // other value shows it formatted with date_parse7.
        if(data.getConfirmDate()==0){
            tvConfirmTime.setVisibility(View.GONE);
        }else{
            tvConfirmTime.setVisibility(View.VISIBLE);
        }

        if(data.getInvoiceConfirmDate()==0){
            tvInvoiceConfirmTime.setVisibility(View.GONE);
        }else{
            tvInvoiceConfirmTime.setVisibility(View.VISIBLE);
        }

        if(data.getPayDate()==0){
            tvPaidTime.setVisibility(View.GONE);
        }else{
            tvPaidTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A missing info object or an empty receipt list hides the image with GONE, so the row
     * collapses. The express company and number lines appear only for send type 0 with a non-empty
     * company name, each under its own label.
     */
    private void showInvoice(final SettlementManagerBean data, ImageView imgInvoice, TextView tvExpressName, TextView tvExpressNo) {
        if (data.getSettleReceiptExpressInfo() != null) {
            if (data.getSettleReceiptExpressInfo().getReceiptUrls() != null
                    && data.getSettleReceiptExpressInfo().getReceiptUrls().size() > 0) {
                imgInvoice.setVisibility(View.VISIBLE);
                // Only the first receipt URL is loaded; tapping it passes the bean to
                // listener.showInvoice.
                ImageUtils.showThumbnail(data.getSettleReceiptExpressInfo().getReceiptUrls().get(0),imgInvoice,0.2f);
                imgInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showInvoice(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                imgInvoice.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getSendType())
                    && "0".equals(data.getSettleReceiptExpressInfo().getSendType())
                    && !TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getExpressCompanyName())) {

                tvExpressName.setVisibility(View.VISIBLE);
                tvExpressNo.setVisibility(View.VISIBLE);
                tvExpressName.setText("快递公司：" + data.getSettleReceiptExpressInfo().getExpressCompanyName());
                tvExpressNo.setText("快递单号：" + data.getSettleReceiptExpressInfo().getExpressNo());
            } else {
                tvExpressName.setVisibility(View.GONE);
                tvExpressNo.setVisibility(View.GONE);
            }
        } else {
            imgInvoice.setVisibility(View.GONE);
            tvExpressName.setVisibility(View.GONE);
            tvExpressNo.setVisibility(View.GONE);
        }
    }


    /**
     * Paid rows offer only viewing: the detail page and the invoice image.
     */
    public interface IListener {
        void toDetail(SettlementManagerBean data);
        void showInvoice(SettlementManagerBean data);
    }
}
