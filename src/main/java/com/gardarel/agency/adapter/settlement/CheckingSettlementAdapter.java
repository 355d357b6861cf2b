/*
 * Fills one list row per settlement record: the invoice thumbnail and courier lines, a state icon
 * and result banner, up to three action buttons, and labelled header text. convert drives the
 * flow: it calls showInvoice first, then branches on the record's checking status, and for
 * statuses 2 to 4 hands the button layout to setInvoiceButton, which branches on the
 * receipt-express status. Every click forwards the bound record to the shared
 * SettlementAdapterListener and then reports the click to SensorsDataAutoTrackHelper. Row views
 * are recycled, so each branch sets the visibility of the views it uses instead of relying on
 * layout defaults.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.fragment.settlement.SettlementAdapterListener;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Recycler adapter over SettlementManagerBean rows that adds no state of its own beyond the click
 * listener; item inflation and holder caching come from BaseRecyclerViewAdapter.
 */
public class CheckingSettlementAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {
    /**
     * Receives every row action; no click handler checks it for null, so a null listener fails on
     * the first tap rather than at construction.
     */
    private SettlementAdapterListener listener;

    /**
     * headersSize is passed straight to the base adapter, which uses it to offset header rows from
     * the data rows bound here.
     */
    public CheckingSettlementAdapter(Context mContext, int headersSize, SettlementAdapterListener listener) {
        super(mContext, headersSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        // Each data row inflates this one layout, so every view id looked up in convert must exist
        // in it.
        return R.layout.item_settlement_checking;
    }

    /**
     * Binds one record; the button area comes either from the status switch itself (status 1 and
     * unknown values) or from setInvoiceButton (statuses 2, 3 and 4), and the header text is
     * written last for every status.
     */
    @Override
    public void convert(ViewHolder holder, final SettlementManagerBean bean, int position) {
        TextView tv_project_name = (TextView) holder.getView(R.id.tv_project_name);
        ImageView img_dy_state = (ImageView) holder.getView(R.id.img_dy_state);
        ImageView img_invoice = (ImageView) holder.getView(R.id.img_invoice);
        TextView tv_settlement_no = (TextView) holder.getView(R.id.tv_settlement_no);
        TextView tv_house_num = (TextView) holder.getView(R.id.tv_house_num);
        TextView tv_settlement_dy_money = (TextView) holder.getView(R.id.tv_settlement_dy_money);
        TextView tv_confirm_time = (TextView) holder.getView(R.id.tv_confirm_time);
        TextView tv_express_name = (TextView) holder.getView(R.id.tv_express_name);
        TextView tv_express_no = (TextView) holder.getView(R.id.tv_express_no);
        TextView tv_reason = (TextView) holder.getView(R.id.tv_reason);
        TextView tv_refuse_reason = (TextView) holder.getView(R.id.tv_refuse_reason);
        TextView tv_left = (TextView) holder.getView(R.id.tv_left);
        TextView tv_mid = (TextView) holder.getView(R.id.tv_mid);
        TextView tv_right = (TextView) holder.getView(R.id.tv_right);
        // Runs before the status switch and for every status, so the invoice and courier views
        // always reflect the current record even when the buttons only offer a detail view.
        showInvoice(bean, img_invoice, tv_express_name, tv_express_no);
        // Recycled rows may have hidden the state icon for status 1
        img_dy_state.setVisibility(View.VISIBLE);
        // Example: status 2 with receipt-express status 1 gives a green-coloured banner and the
        // buttons invoice info, fill express and view; status 1 gives no banner, no icon and only
        // the view button.
        switch (bean.getDyCheckingStatus()) {
            case 1:
                img_dy_state.setImageResource(R.drawable.icon_statement_audit_nor);
                tv_left.setVisibility(View.GONE);
                tv_mid.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("查看");
                tv_reason.setVisibility(View.GONE);
                tv_refuse_reason.setVisibility(View.GONE);
                // Hidden after its image is set, so for status 1 the icon never shows; the line
                // above the switch restores it for other statuses.
                img_dy_state.setVisibility(View.GONE);
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Statuses 2 and 3 differ only in the banner's text and background colour resources;
            // both show the result display text and then defer to setInvoiceButton.
            case 2:
                img_dy_state.setImageResource(R.drawable.icon_statement_achieve_nor);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText("垫佣审核结果提示：" + bean.getDyCheckResultDisplay());
                tv_reason.setTextColor(ContextCompat.getColor(mContext, R.color.color_25D061));
                tv_reason.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E6FFEE));
                // tv_refuse_reason is passed on because only the invoice branch knows whether a
                // rejection note applies; this case leaves it to that method.
                setInvoiceButton(bean, tv_left, tv_mid, tv_right, tv_refuse_reason);
                break;
            case 3:
                img_dy_state.setImageResource(R.drawable.icon_statement_achieve_nor);
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText("垫佣审核结果提示：" + bean.getDyCheckResultDisplay());
                tv_reason.setTextColor(ContextCompat.getColor(mContext, R.color.color_31A1FF));
                tv_reason.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_EBF6FF));
                setInvoiceButton(bean, tv_left, tv_mid, tv_right, tv_refuse_reason);
                break;
            // The banner is hidden here, so a row recycled from status 2 or 3 does not keep its
            // old result text.
            case 4:
                img_dy_state.setImageResource(R.drawable.icon_statement_ultimately_nor);
                tv_reason.setVisibility(View.GONE);
                setInvoiceButton(bean, tv_left, tv_mid, tv_right, tv_refuse_reason);
                break;
            // Unknown status values fall back to the same view-only layout as status 1 but keep
            // the state icon visible with the audit image.
            default:
                img_dy_state.setImageResource(R.drawable.icon_statement_audit_nor);
                tv_left.setVisibility(View.GONE);
                tv_mid.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("查看");
                tv_reason.setVisibility(View.GONE);
                tv_refuse_reason.setVisibility(View.GONE);
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
        // Plain concatenation, so a null name or order id from the bean is shown as the text
        // "null" after the label.
        tv_project_name.setText("项目名称：" + bean.getProjectName());
        tv_settlement_no.setText("渠道佣金结算单号：" + bean.getOrderId());
        tv_house_num.setText("本次结算套数：" + bean.getSettlementNum());
        // The amount is appended as the bean returns it, with no rounding or number formatting
        // before the currency suffix.
        tv_settlement_dy_money.setText("垫佣结算金额：" + bean.getAdvanceSettleMoney() + "元");
        // The date is formatted even when it is zero; the check below then hides the line, so the
        // formatted value for zero is never seen.
        tv_confirm_time.setText("结算单确认时间：" + DateUtils.milliseconds2String(bean.getConfirmDate(), mContext.getString(R.string.date_parse7)));
        // A confirm date of 0 means none is recorded; the line is hidden in that case and shown
        // again otherwise, since recycled rows may carry either state.
        if (bean.getConfirmDate() == 0) {
            tv_confirm_time.setVisibility(View.GONE);
        } else {
            tv_confirm_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out the left, middle and right buttons and the rejection note for statuses 2 to 4. With
     * express info present it branches on the receipt-express status; without it the choice rests
     * only on whether upload is currently allowed. Each branch replaces the click listeners of the
     * buttons it shows.
     */
    private void setInvoiceButton(final SettlementManagerBean bean, TextView tv_left, TextView tv_mid, TextView tv_right, TextView tv_refuse_reason) {
        // With no express record, the else branch below decides the layout from the upload flag
        // alone.
        if (bean.getSettleReceiptExpressInfo() != null) {
            switch (bean.getSettleReceiptExpressInfo().getReceiptExpressStatus()) {
                // Status 0: the full set, invoice info plus upload plus view, appears only when
                // the bean allows upload right now; otherwise just the view button.
                case 0:
                    if (bean.isCurAllowUploadReceipt()) {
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
                                listener.invoiceInfo(bean);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tv_mid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.uploadInvoice(bean);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.toDetail(bean);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        tv_left.setVisibility(View.GONE);
                        tv_mid.setVisibility(View.GONE);
                        tv_right.setVisibility(View.VISIBLE);
                        tv_right.setText("查看");
                        tv_refuse_reason.setVisibility(View.GONE);
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.toDetail(bean);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    break;
                // Status 1 swaps the middle action to courier entry, so the middle button calls
                // uploadExpress instead of uploadInvoice.
                case 1:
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
                            listener.invoiceInfo(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.uploadExpress(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Statuses 2 and 3 share one layout: the left button is hidden and the
                // invoice-info action moves to the middle button, so tv_mid's label and listener
                // both change here.
                case 2:
                case 3:
                    tv_left.setVisibility(View.GONE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.GONE);
                    tv_mid.setText("开票信息");
                    tv_right.setText("查看");
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Status 4 is the only branch that shows the rejection note; it restores the
                // upload action so a new invoice can be sent.
                case 4:
                    tv_left.setVisibility(View.VISIBLE);
                    tv_mid.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                    tv_refuse_reason.setVisibility(View.VISIBLE);
                    // The rejection remark is appended after a fixed prompt and a line break, so
                    // the note spans at least two lines.
                    tv_refuse_reason.setText("发票审核结果提示：发票被驳回！请重新上传发票，并重新填写快递信息！\n驳回原因：" + bean.getNodeRefuseRemark());
                    tv_left.setText("开票信息");
                    tv_mid.setText("上传发票");
                    tv_right.setText("查看");
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.invoiceInfo(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_mid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.uploadInvoice(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.toDetail(bean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }
        } else {
            // Same two layouts as status 0 above: three buttons when upload is allowed, otherwise
            // only the view button.
            if (bean.isCurAllowUploadReceipt()) {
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
                        listener.invoiceInfo(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_mid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.uploadInvoice(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                tv_left.setVisibility(View.GONE);
                tv_mid.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("查看");
                tv_refuse_reason.setVisibility(View.GONE);
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Fills the invoice thumbnail and the courier name and number; all three views are hidden when
     * the record has no express info.
     */
    private void showInvoice(final SettlementManagerBean bean, ImageView img_invoice, TextView tv_express_name, TextView tv_express_no) {
        if (bean.getSettleReceiptExpressInfo() != null) {
            // Only a non-null, non-empty URL list shows the thumbnail; an empty list hides it the
            // same way a null list does.
            if (bean.getSettleReceiptExpressInfo().getReceiptUrls() != null && bean.getSettleReceiptExpressInfo().getReceiptUrls().size() > 0) {
                img_invoice.setVisibility(View.VISIBLE);
                // Only the first receipt URL is used for the thumbnail; the click passes the whole
                // record to the listener, not this URL.
                ImageUtils.showThumbnail(bean.getSettleReceiptExpressInfo().getReceiptUrls().get(0), img_invoice, 0.2f);
                img_invoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showInvoice(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                img_invoice.setVisibility(View.GONE);
            }
            // Courier lines appear only when the send type is exactly the string "0" and a company
            // name is present; any other send type, or a missing name, hides both lines.
            if (!TextUtils.isEmpty(bean.getSettleReceiptExpressInfo().getSendType()) && "0".equals(bean.getSettleReceiptExpressInfo().getSendType()) && !TextUtils.isEmpty(bean.getSettleReceiptExpressInfo().getExpressCompanyName())) {
                tv_express_name.setVisibility(View.VISIBLE);
                tv_express_no.setVisibility(View.VISIBLE);
                tv_express_name.setText("快递公司：" + bean.getSettleReceiptExpressInfo().getExpressCompanyName());
                // The express number is not checked, so a row can show a company name beside an
                // empty or "null" number.
                tv_express_no.setText("快递单号：" + bean.getSettleReceiptExpressInfo().getExpressNo());
            } else {
                tv_express_name.setVisibility(View.GONE);
                tv_express_no.setVisibility(View.GONE);
            }
        } else {
            // With no express info at all, all three views are hidden so that a recycled row does
            // not show another record's invoice.
            img_invoice.setVisibility(View.GONE);
            tv_express_name.setVisibility(View.GONE);
            tv_express_no.setVisibility(View.GONE);
        }
    }
}
