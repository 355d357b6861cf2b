/*
 * Binds each settlement record that is awaiting payment to one list row: project, order number,
 * count, amount, dates, an invoice thumbnail, courier details and up to three action buttons.
 * convert fetches the row's views, then calls showInvoice and setInvoiceButton, which both read
 * the record's receipt-and-express info, and then fills the text fields. Every click hands the
 * bound record to the SettlementAdapterListener given to the constructor and then reports the
 * click to SensorsDataAutoTrackHelper. Rows are recycled, so most branches set visibility both
 * ways; otherwise a row could keep the previous record's state.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.settlement.SettlementAdapterListener;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 待付款（待发票确认）
 */
public class PayingSettlementAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {

    /**
     * Receives every click callback from the rows. The handlers call it without a null check, so
     * it must be non-null by the time any row is clicked.
     */
    private SettlementAdapterListener listener;

    public PayingSettlementAdapter(Context context, int headersSize,SettlementAdapterListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    /**
     * Runs once each time a row is bound to a record. Views come from the holder by id in the
     * layout named by getLayoutId. The two helper calls run before the text is filled, and the
     * row's final state is the sum of all three.
     */
    @Override
    public void convert(ViewHolder holder, final SettlementManagerBean data, int position) {
        TextView tv_project_name = holder.getView(R.id.tv_project_name);
        ImageView img_invoice = holder.getView(R.id.img_invoice);
        ImageView img_dy_state= holder.getView(R.id.img_dy_state);
        TextView tv_settlement_no = holder.getView(R.id.tv_settlement_no);
        TextView tv_house_num = holder.getView(R.id.tv_house_num);
        TextView tv_settlement_money = holder.getView(R.id.tv_settlement_money);
        TextView tv_confirm_time = holder.getView(R.id.tv_confirm_time);
        TextView tv_invoice_time = holder.getView(R.id.tv_invoice_time);
        TextView tv_express_name = holder.getView(R.id.tv_express_name);
        TextView tv_express_no = holder.getView(R.id.tv_express_no);
        TextView tv_right = holder.getView(R.id.tv_right);
        TextView tv_settlement_dy_money = holder.getView(R.id.tv_settlement_dy_money);

        TextView tv_refuse_reason = holder.getView(R.id.tv_refuse_reason);
        TextView tv_left = holder.getView(R.id.tv_left);
        TextView tv_mid = holder.getView(R.id.tv_mid);
        //图片信息
        showInvoice(data, img_invoice, tv_express_name, tv_express_no);
        //发票信息
        setInvoiceButton(data, tv_left, tv_mid, tv_right, tv_refuse_reason);

        //按钮
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the listener that setInvoiceButton just put on tv_right. Every branch
                // there also calls toDetail, so the result is the same. This line also covers a
                // status outside 0 to 4, where setInvoiceButton installs nothing.
                listener.toDetail(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //文本
        tv_project_name.setText("项目名称：" + data.getProjectName());
        tv_settlement_no.setText("渠道佣金结算单号：" + data.getOrderId());
        tv_house_num.setText("本次结算套数：" + data.getSettlementNum());
        // The advance flag picks both the amount and the label prefixes. Both branches use the
        // same invoice-confirm timestamp with the date_parse7 pattern. For example, an advance
        // record shows getAdvanceSettleMoney followed by the unit "元".
        if (data.isAdvanceCommission()) {
            tv_settlement_money.setText("垫佣结算待付款金额：" + data.getAdvanceSettleMoney() + "元");
            tv_invoice_time.setText("垫佣结算发票确认时间：" + DateUtils.milliseconds2String(data.getInvoiceConfirmDate(), mContext.getString(R.string.date_parse7)));
        } else {
            tv_settlement_money.setText("正常结算待付款金额：" + data.getSettleMoney() + "元");
            tv_invoice_time.setText("正常结算发票确认时间：" + DateUtils.milliseconds2String(data.getInvoiceConfirmDate(), mContext.getString(R.string.date_parse7)));
        }
        // A confirm date of 0 counts as "not set" and hides the row. The text on the next line is
        // still formatted whatever the branch, so hiding is the only thing that keeps a zero date
        // off the screen.
        if (data.getConfirmDate() == 0) {
            tv_confirm_time.setVisibility(View.GONE);
        } else {
            tv_confirm_time.setVisibility(View.VISIBLE);
        }
        tv_confirm_time.setText("结算单确认时间：" + DateUtils.milliseconds2String(data.getConfirmDate(), mContext.getString(R.string.date_parse7)));
        // The invoice-time text was already set in the branch above. Only its visibility depends
        // on whether the timestamp is 0.
        if (data.getInvoiceConfirmDate() == 0) {
            tv_invoice_time.setVisibility(View.GONE);
        } else {
            tv_invoice_time.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the surrounding
        // views do not shift between records that allow advance commission and those that do not.
        if(data.isAllowAdvanceCommission()){
            img_dy_state.setVisibility(View.VISIBLE);
        }else{
            img_dy_state.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getLayoutId() {
        // Each row of this adapter inflates this layout. All ids fetched in convert must exist in
        // it.
        return R.layout.item_settlement_paying;
    }

    /**
     * 发票左/中/右按钮的显示和隐藏，以及对应的逻辑事件处理
     *
     * @param data           适配器数据
     * @param tv_left        左按钮的TextView
     * @param tv_mid         中按钮的TextView
     * @param tv_right       右按钮的TextView
     * @param tv_refuse_reason 拒绝原因的TextView
     */
    private void setInvoiceButton(final SettlementManagerBean data, TextView tv_left, TextView tv_mid, TextView tv_right, TextView tv_refuse_reason) {
        // A missing receipt-and-express object is handled by the else branch below, with the same
        // buttons as status 0. A record with nothing uploaded yet therefore still offers invoice
        // info, upload and details.
        if (data.getSettleReceiptExpressInfo() != null) {
            // Statuses 0 to 4 are each handled. Any other value leaves the three buttons and the
            // reason view exactly as the recycled row had them.
            switch (data.getSettleReceiptExpressInfo().getReceiptExpressStatus()) {
                // Status 0: left opens invoice info, mid starts the invoice upload, right opens
                // details. The rejection reason is hidden.
                case 0://未上传
                    tv_left.setVisibility(View.VISIBLE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.GONE);
                    tv_left.setText("开票信息");
                    tv_mid.setText("上传发票");
                    tv_right.setText("查看");
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.uploadInvoice(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Status 1: the invoice is on file, so the mid button switches from uploading an
                // invoice to entering courier details through uploadExpress.
                case 1://上传发票，未填写快递信息
                    tv_left.setVisibility(View.VISIBLE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.GONE);
                    tv_left.setText("开票信息");
                    tv_mid.setText("填写快递");
                    tv_right.setText("查看");
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.uploadExpress(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Status 2: the left button is hidden and invoice info moves to the mid button,
                // which leaves only info and details.
                case 2://渠道已填写快递信息
                    tv_left.setVisibility(View.GONE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.GONE);
                    tv_mid.setText("开票信息");
                    tv_right.setText("查看");
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Status 3 shows the same two buttons as status 2. Only the meaning of the status
                // differs.
                case 3://厂商已确认
                    tv_left.setVisibility(View.GONE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.GONE);
                    tv_mid.setText("开票信息");
                    tv_right.setText("查看");
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Status 4: the buttons return to the status-0 set so the invoice can be uploaded
                // again. The rejection notice is shown with getNodeRefuseRemark appended. A null
                // remark would appear as the text "null" through string concatenation.
                case 4://厂商拒绝
                    tv_left.setVisibility(View.VISIBLE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setText("发票审核结果提示：发票被驳回！请重新上传发票，并重新填写快递信息！\n驳回原因："+data.getNodeRefuseRemark());
                    tv_left.setText("开票信息");
                    tv_mid.setText("上传发票");
                    tv_right.setText("查看");
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.uploadInvoice(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(data);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }
        } else {
            // Same layout and handlers as status 0. This keeps a row without receipt info from
            // showing buttons left over from a recycled row.
            tv_left.setVisibility(View.VISIBLE);
            tv_mid.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            tv_refuse_reason.setVisibility(View.GONE);
            tv_left.setText("开票信息");
            tv_mid.setText("上传发票");
            tv_right.setText("查看");
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.invoiceInfo(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_mid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.uploadInvoice(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.toDetail(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 展示上传的发票图片和快递单信息
     *
     * @param data             适配器数据
     * @param img_invoice      发票图片的ImageView
     * @param tv_express_name  快递公司的TextView
     * @param tv_express_no    快递单号的TextView
     */
    private void showInvoice(final SettlementManagerBean data, ImageView img_invoice, TextView tv_express_name, TextView tv_express_no) {
        // Without receipt info, the thumbnail and both courier lines are hidden in the else branch
        // at the end.
        if (data.getSettleReceiptExpressInfo() != null) {
            //发票信息
            if (data.getSettleReceiptExpressInfo().getReceiptUrls() != null && data.getSettleReceiptExpressInfo().getReceiptUrls().size() > 0) {
                // Only the first URL in the list becomes the thumbnail. A null or empty list hides
                // the image instead.
                img_invoice.setVisibility(View.VISIBLE);
                ImageUtils.showThumbnail(data.getSettleReceiptExpressInfo().getReceiptUrls().get(0),
                        img_invoice, 0.2f);
                img_invoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the thumbnail passes the whole record, not just the first URL,
                        // so the listener can show every invoice image.
                        listener.showInvoice(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                img_invoice.setVisibility(View.GONE);
            }
            // 显示快递信息
            if (!TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getSendType())
                    && "0".equals(data.getSettleReceiptExpressInfo().getSendType())
                    && !TextUtils.isEmpty(data.getSettleReceiptExpressInfo().getExpressCompanyName())) {
                // The courier lines appear only when the send type is exactly "0" and a company
                // name is present. The express number itself is not checked, so an empty or null
                // number can still be shown after its label.
                tv_express_name.setVisibility(View.VISIBLE);
                tv_express_no.setVisibility(View.VISIBLE);
                tv_express_name.setText("快递公司：" + data.getSettleReceiptExpressInfo().getExpressCompanyName());
                tv_express_no.setText("快递单号：" + data.getSettleReceiptExpressInfo().getExpressNo());
            }else{
                // Any other send type, such as a non-"0" value or an empty one, hides both courier
                // lines.
                tv_express_name.setVisibility(View.GONE);
                tv_express_no.setVisibility(View.GONE);
            }
        } else {
            img_invoice.setVisibility(View.GONE);
            tv_express_name.setVisibility(View.GONE);
            tv_express_no.setVisibility(View.GONE);
        }
    }

}
