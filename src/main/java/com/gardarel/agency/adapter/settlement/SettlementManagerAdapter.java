/*
 * Binds one settlement-order row of a RecyclerView list and turns the order's state into up to
 * three action buttons. convert first calls showInvoice, which sets the advance-commission icon,
 * the advance amount, the invoice thumbnail and the express row. It then branches on the check
 * status, and for status 4 on the advance review status, to set the time rows and buttons, leaving
 * the invoice-stage buttons to setInvoiceButton. Last, it fills the texts and hides any time row
 * whose date is 0. Each button click goes to the IListener given to the constructor with the row's
 * bean, and is then reported to SensorsDataAutoTrackHelper.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@Deprecated
public class SettlementManagerAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {


    /**
     * Receives every row action; the adapter keeps no other per-row state, so each click handler
     * captures the row's bean and passes it here.
     */
    private IListener listener;

    /**
     * headersCount goes straight to the base adapter; listener is stored and used by all click
     * handlers created in convert, setInvoiceButton and showInvoice.
     */
    public SettlementManagerAdapter(Context context, int headersCount, IListener listener) {
        super(context, headersCount);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_settlement_manager;
    }

    /**
     * Holders are reused across rows, so visibility and click handlers are set on each bind
     * instead of relying on layout defaults. The order of steps matters because later steps
     * override earlier ones: showInvoice sets imgDyState first, the status switch may hide it, and
     * the date checks at the end can hide rows the switch made visible.
     */
    @Override
    public void convert(final ViewHolder holder, final SettlementManagerBean data, int position) {



        TextView tvProjectName = holder.getView(R.id.tv_project_name);
        ImageView imgDyState = holder.getView(R.id.img_dy_state);
        ImageView imgInvoice = holder.getView(R.id.img_invoice);
        TextView tvSettlementNo = holder.getView(R.id.tv_settlement_no);
        TextView tvHouseNum = holder.getView(R.id.tv_house_num);
        TextView tvSettlementNormalMoney = holder.getView(R.id.tv_settlement_normal_money);
        TextView tvSettlementDyMoney = holder.getView(R.id.tv_settlement_dy_money);
        RelativeLayout rlExpressInfo = holder.getView(R.id.rl_express_info);
        TextView tvExpressName  = holder.getView(R.id.tv_express_name);
        TextView tvExpressNo = holder.getView(R.id.tv_express_no);


        TextView tvConfirmTime = holder.getView(R.id.tv_confirm_time);
        TextView tvInvoiceConfirmTime = holder.getView(R.id.tv_invoice_confirm_time);
        TextView tvRefuseTime = holder.getView(R.id.tv_refuse_time);
        TextView tvRefuseReason = holder.getView(R.id.tv_refuse_reason);

        TextView tvLeft = holder.getView(R.id.tv_left);
        TextView tvMid = holder.getView(R.id.tv_mid);
        TextView tvRight = holder.getView(R.id.tv_right);

        // Runs before the status switch so the switch can override imgDyState. Statuses 2, 3, 5
        // and 6 hide it, while statuses 1 and 4 keep whatever showInvoice chose: shown for
        // advance-commission orders, hidden once an invoice image exists.
        showInvoice(data,imgDyState,tvSettlementDyMoney,imgInvoice,rlExpressInfo,tvExpressName,tvExpressNo);

//        1 待确认 2 待发票确认 3 拒绝 4 待申请垫佣 5 已结案 6 待付款
        switch (data.getCheckStatus()) {
            // Awaiting confirmation: the only action is the right button, which calls confirm. All
            // time and refusal rows are hidden whatever the dates are, since the checks at the end
            // only ever hide.
            case 1: //待确认
                tvConfirmTime.setVisibility(View.GONE);
                tvInvoiceConfirmTime.setVisibility(View.GONE);
                tvRefuseTime.setVisibility(View.GONE);
                tvRefuseReason.setVisibility(View.GONE);

                tvLeft.setVisibility(View.GONE);
                tvMid.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("去确认");
                // Each click handler calls the listener first and then
                // SensorsDataAutoTrackHelper.trackViewOnClick, so a listener that throws skips the
                // analytics report.
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.confirm(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Awaiting advance application: the confirm-time row is shown unless the confirm date
            // is 0, which is checked at the end. The buttons depend on whether the order takes
            // part in advance commission.
            case 4: //待申请垫佣
                tvConfirmTime.setVisibility(View.VISIBLE);
                tvInvoiceConfirmTime.setVisibility(View.GONE);
                tvRefuseTime.setVisibility(View.GONE);
                tvRefuseReason.setVisibility(View.GONE);

                // Either flag is enough, matching showInvoice. When both are false, the order goes
                // straight to the invoice buttons, the same ones an approved advance gets.
                if(data.isAllowAdvanceCommission() || data.isAdvanceCommission()){
                    /*
                        0 未申请垫佣
                        1 待审核
                        2 审核成功(可增发票)
                        3 审核驳回
                        4 审核成功, 修改发票
                     */
                    switch (data.getDyCheckStatus()) {
                        // Not yet applied: three choices, normal settlement on the left, apply for
                        // advance in the middle and view details on the right.
                        case 0:
                            // setImageResource changes only the picture; visibility stays as
                            // showInvoice set it, so this icon is not seen once an invoice image
                            // exists.
                            imgDyState.setImageResource(R.drawable.icon_statement_account_nor);
                            tvLeft.setVisibility(View.VISIBLE);
                            tvMid.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.VISIBLE);
                            tvLeft.setText("正常结算");
                            tvMid.setText("申请垫佣");
                            tvRight.setText("查看");
                            tvLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.normalSettlement(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            tvMid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.applyDy(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            tvRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.toDetail(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            break;
                        // Under review: the left button is hidden and the middle one opens the
                        // advance bills through toDyBills.
                        case 1:
                            imgDyState.setImageResource(R.drawable.icon_statement_check_nor);
                            tvLeft.setVisibility(View.GONE);
                            tvMid.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.VISIBLE);
                            tvMid.setText("查看垫佣单");
                            tvRight.setText("查看");
                            tvMid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.toDyBills(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            tvRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.toDetail(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            break;
                        // After an approved advance, the invoice still has to be handled (or
                        // modified, for 4), so the buttons match the non-advance path.
                        case 2: //审核成功 = 也要发发票
                        case 4: //审核成功, 修改发票
                            // Only the icon differs between 2 and 4; setInvoiceButton sets all
                            // three buttons from the receipt and express data.
                            imgDyState.setImageResource(R.drawable.icon_statement_succeed_nor);
                            setInvoiceButton(data,  tvLeft, tvMid, tvRight);
                            break;
                        // Rejected advance: normal settlement plus view.
                        case 3: //审核失败
                            // The left slot is hidden, so normal settlement moves to the middle
                            // button, next to view.
                            imgDyState.setImageResource(R.drawable.icon_statement_defeated_nor);
                            tvLeft.setVisibility(View.GONE);
                            tvMid.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.VISIBLE);
                            tvMid.setText("正常结算");
                            tvRight.setText("查看");
                            tvMid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.normalSettlement(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            tvRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.toDetail(data);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            break;
                    }
                }else {
                    // Orders with neither advance flag only see the invoice-stage actions in
                    // status 4.
                    setInvoiceButton(data,  tvLeft, tvMid, tvRight);
                }

                break;
            // Awaiting invoice confirmation, closed and awaiting payment look the same: only
            // "view", with both confirm time rows allowed.
            case 2: //待发票确认
            case 5: //已结案
            case 6: //待付款
                imgDyState.setVisibility(View.GONE);
                tvConfirmTime.setVisibility(View.VISIBLE);
                // Both time rows are made visible here, but each is hidden again at the end when
                // its date is 0. For example, an order with invoiceConfirmDate 0 shows only the
                // confirm time.
                tvInvoiceConfirmTime.setVisibility(View.VISIBLE);
                tvRefuseTime.setVisibility(View.GONE);
                tvRefuseReason.setVisibility(View.GONE);

                tvLeft.setVisibility(View.GONE);
                tvMid.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("查看");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Refused: confirm time, refusal time and reason are shown. The reason row is never
            // touched by the date checks, so it stays visible even when the refuse date is 0.
            case 3: //已拒绝
                imgDyState.setVisibility(View.GONE);

                tvConfirmTime.setVisibility(View.VISIBLE);
                tvInvoiceConfirmTime.setVisibility(View.GONE);
                tvRefuseTime.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.VISIBLE);

                tvLeft.setVisibility(View.GONE);
                tvMid.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("查看");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }

        // Values are joined by string concatenation, so a null project name or order id appears as
        // the text null after the label.
        tvProjectName.setText("项目名称：" + data.getProjectName());
        tvSettlementNo.setText("渠道佣金结算单号：" + data.getOrderId());
        tvHouseNum.setText("本次结算套数：" + data.getSettlementNum());

        // Amounts are appended in whatever string form the bean returns, followed by the yuan
        // sign; a value of 1200.5 shows as 1200.5元, with no rounding or formatting here.
        tvSettlementNormalMoney.setText("正常结佣金额：" + data.getSettleMoney() + "元");
        tvSettlementDyMoney.setText("垫佣结算金额：" + data.getAdvanceSettleMoney() + "元");

        // Dates are formatted with the date_parse7 pattern string even when they are 0. The checks
        // below then hide those rows, so a zero timestamp is never shown.
        tvConfirmTime.setText("结算单确认时间："+DateUtils.milliseconds2String(data.getConfirmDate(),mContext.getString(R.string.date_parse7)));
        tvInvoiceConfirmTime.setText("发票确认时间："+DateUtils.milliseconds2String(data.getInvoiceConfirmDate(),mContext.getString(R.string.date_parse7)));
        tvRefuseTime.setText("拒绝时间："+DateUtils.milliseconds2String(data.getRefuseDate(),mContext.getString(R.string.date_parse7)));
        tvRefuseReason.setText("拒绝原因："+data.getRefuseRemark());

        // These checks only hide and never show, so they must run after the status switch; a
        // nonzero date cannot reveal a row the switch hid.
        if(data.getConfirmDate()==0){
            tvConfirmTime.setVisibility(View.GONE);
        }

        if(data.getInvoiceConfirmDate()==0){
            tvInvoiceConfirmTime.setVisibility(View.GONE);
        }

        if(data.getRefuseDate()==0){
            tvRefuseTime.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the invoice-stage buttons from the receipt and express info and sets all three
     * buttons' visibility in every branch. With no express-info object or no receipt image, the
     * buttons are invoice info, upload invoice and view. With images and a non-empty send type
     * that is 1 or has a company name, invoice info moves to the middle and view follows. With
     * images but any other case, such as send type 0 with an empty company name, or an empty send
     * type, the buttons are invoice info, fill in express and view.
     */
    private void setInvoiceButton(final SettlementManagerBean data, TextView tvLeft, TextView tvMid, TextView tvRight) {
        if(data.getSettleReceiptExpressInfo()!=null){
            //有票信息
            if((data.getSettleReceiptExpressInfo().getReceiptUrls()!=null
                    && data.getSettleReceiptExpressInfo().getReceiptUrls().size()>0)){
                //有发票图片

                if(!TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getSendType())
                        && ("1".equals(data.getSettleReceiptExpressInfo().getSendType())
                        ||
                        !TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getExpressCompanyName()))){
                    //有快递信息

                    tvLeft.setVisibility(View.GONE);
                    // Express handling counts as done here: send type 1 needs no company name,
                    // while any other non-empty send type needs one.
                    tvMid.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvMid.setText("开票信息");
                    tvRight.setText("查看");
                    tvMid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }else{
                    // Images are uploaded but the express details are not, so the middle button
                    // offers uploadExpress.
                    tvLeft.setVisibility(View.VISIBLE);
                    tvMid.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvLeft.setText("开票信息");
                    tvMid.setText("填写快递");
                    tvRight.setText("查看");
                    tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tvMid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.uploadExpress(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }else{
                //没有发票图片
                tvLeft.setVisibility(View.VISIBLE);
                // These are the same buttons as in the branch for a missing express-info object
                // below, so an info object without images is treated as having no invoice yet.
                tvMid.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);

                tvLeft.setText("开票信息");
                tvMid.setText("上传发票");
                tvRight.setText("查看");

                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.invoiceInfo(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.uploadInvoice(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }else{
            //没有票信息
            tvLeft.setVisibility(View.VISIBLE);
            tvMid.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);

            tvLeft.setText("开票信息");
            tvMid.setText("上传发票");
            tvRight.setText("查看");

            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.invoiceInfo(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvMid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.uploadInvoice(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.toDetail(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sets the row's header area before the status switch runs. The advance icon and advance
     * amount show when either advance flag is set. An invoice thumbnail replaces the advance icon
     * once a receipt URL exists. The express row appears only for send type 0 with a company name.
     * The parameter imgSyState receives the row's imgDyState.
     */
    private void showInvoice(final SettlementManagerBean data,ImageView imgSyState,TextView tvSettlementDyMoney,ImageView imgInvoice, RelativeLayout rlExpressInfo, TextView tvExpressName, TextView tvExpressNo) {

        if(data.isAllowAdvanceCommission() || data.isAdvanceCommission()){
            imgSyState.setVisibility(View.VISIBLE);
            tvSettlementDyMoney.setVisibility(View.VISIBLE);
        }else {
            imgSyState.setVisibility(View.GONE);
            tvSettlementDyMoney.setVisibility(View.GONE);
        }

        if(data.getSettleReceiptExpressInfo()!=null){
            if(data.getSettleReceiptExpressInfo().getReceiptUrls()!=null
                    && data.getSettleReceiptExpressInfo().getReceiptUrls().size()>0){
                // Hiding the advance icon here gives an invoice image precedence over the advance
                // status in statuses 1 and 4.
                imgSyState.setVisibility(View.GONE);
                imgInvoice.setVisibility(View.VISIBLE);
                // Only the first receipt URL is loaded, passing 0.2f to ImageUtils.showThumbnail.
                // Tapping the thumbnail passes the whole bean to listener.showInvoice.
                ImageUtils.showThumbnail(data.getSettleReceiptExpressInfo().getReceiptUrls().get(0),imgInvoice,0.2f);
                imgInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showInvoice(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else{
                // INVISIBLE rather than GONE keeps the thumbnail's space in the layout.
                imgInvoice.setVisibility(View.INVISIBLE);
            }


            // Express details show only for send type 0. With send type 1 this row stays hidden,
            // even though setInvoiceButton treats that order as having its express handled.
            if(!TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getSendType())
                    && "0".equals(data.getSettleReceiptExpressInfo().getSendType())
                    && !TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getExpressCompanyName())){

                rlExpressInfo.setVisibility(View.VISIBLE);
                tvExpressName.setText(data.getSettleReceiptExpressInfo().getExpressCompanyName());
                tvExpressNo.setText(data.getSettleReceiptExpressInfo().getExpressNo());
            }else{
                rlExpressInfo.setVisibility(View.GONE);
            }
        }else{
            imgInvoice.setVisibility(View.INVISIBLE);
            rlExpressInfo.setVisibility(View.GONE);
        }
    }


    /**
     * Callbacks for the row actions; each receives the bound bean before the click is reported to
     * analytics. confirm arises only in status 1, applyDy and toDyBills only in status 4 with an
     * advance flag, and uploadExpress and uploadInvoice only from setInvoiceButton.
     */
    public interface IListener {
        void confirm(SettlementManagerBean data);
        void normalSettlement(SettlementManagerBean data);
        void uploadInvoice(SettlementManagerBean data);
        void uploadExpress(SettlementManagerBean data);
        void invoiceInfo(SettlementManagerBean data);
        void toDetail(SettlementManagerBean data);
        void applyDy(SettlementManagerBean data);
        void toDyBills(SettlementManagerBean data);
        void showInvoice(SettlementManagerBean data);
    }
}
