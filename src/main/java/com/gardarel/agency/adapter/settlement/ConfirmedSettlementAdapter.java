/*
 * Fills one list row for a confirmed settlement from a SettlementManagerBean. convert writes the
 * labelled project name, order number, house count, amount and confirm time. It then passes the
 * invoice area to showInvoice and the three bottom buttons and rejection note to setInvoiceButton.
 * Both helpers read the same receipt express info, which may be null, and use it to pick
 * visibility, texts and click targets. Every click passes the row's item to the shared
 * SettlementAdapterListener and is then reported through
 * SensorsDataAutoTrackHelper.trackViewOnClick.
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

public class ConfirmedSettlementAdapter extends BaseRecyclerViewAdapter<SettlementManagerBean> {
    /**
     * Receives every click in the row. Each handler passes the item that was bound when convert
     * ran, captured as a final parameter.
     */
    private SettlementAdapterListener listener;

    /**
     * headerSize goes straight to the base adapter. The listener is only stored here and is first
     * called when a view is clicked.
     */
    public ConfirmedSettlementAdapter(Context context, int headerSize, SettlementAdapterListener listener) {
        super(context, headerSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_settlement_confirmed;
    }

    @Override
    public void convert(ViewHolder holder, final SettlementManagerBean item, int itemPosition) {
        TextView tvProjectName = (TextView) holder.getView(R.id.tv_project_name);
        ImageView imgInvoice = (ImageView) holder.getView(R.id.img_invoice);
        TextView tvSettlementNo = (TextView) holder.getView(R.id.tv_settlement_no);
        TextView tvHouseNum = (TextView) holder.getView(R.id.tv_house_num);
        TextView tvSettlementNormalMoney = (TextView) holder.getView(R.id.tv_settlement_normal_money);
        TextView tvExpressName = (TextView) holder.getView(R.id.tv_express_name);
        TextView tvExpressNo = (TextView) holder.getView(R.id.tv_express_no);
        TextView tvConfirmTime = (TextView) holder.getView(R.id.tv_confirm_time);
        TextView tvRefuseReason = (TextView) holder.getView(R.id.tv_refuse_reason);
        TextView tvLeft = (TextView) holder.getView(R.id.tv_left);
        TextView tvMid = (TextView) holder.getView(R.id.tv_mid);
        TextView tvRight = (TextView) holder.getView(R.id.tv_right);

        // The two helpers touch separate views: the image and express lines, then the buttons and
        // rejection note. Their order therefore does not change the result.
        showInvoice(item, imgInvoice, tvExpressName, tvExpressNo);
        setInvoiceButton(item, tvLeft, tvMid,tvRight,tvRefuseReason);


        tvProjectName.setText("项目名称：" + item.getProjectName());
        tvSettlementNo.setText("渠道佣金结算单号：" + item.getOrderId());
        tvHouseNum.setText("本次结算套数：" + item.getSettlementNum());
        // The amount is appended without formatting, so the row shows the plain string form of
        // getSettleMoney followed by the yuan sign.
        tvSettlementNormalMoney.setText("正常结算金额：" + item.getSettleMoney() + "元");
        // The date is formatted with the date_parse7 pattern even when it is 0. For 0 the check
        // below hides the line, so that formatted value never appears.
        tvConfirmTime.setText("结算单确认时间：" + DateUtils.milliseconds2String(item.getConfirmDate(), mContext.getString(R.string.date_parse7)));
        if (item.getConfirmDate() == 0) {
            tvConfirmTime.setVisibility(View.GONE);
        } else {
            tvConfirmTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the buttons and the rejection note from the receipt express status. Missing express
     * info gets exactly the status-0 layout: invoice info, upload invoice and view details.
     */
    private void setInvoiceButton(final SettlementManagerBean item, TextView tvLeft, TextView tvMid, TextView tvRight, TextView tvRefuseReason) {
        if (item.getSettleReceiptExpressInfo() == null) {
            tvLeft.setVisibility(View.VISIBLE);
            tvMid.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRefuseReason.setVisibility(View.GONE);
            tvLeft.setText("开票信息");
            tvMid.setText("上传发票");
            tvRight.setText("查看");
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.invoiceInfo(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvMid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.uploadInvoice(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.toDetail(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Returning here skips the switch, which reads the status from the express info and so
            // needs it to be non-null.
            return;
        }
        // Status 0 asks for an invoice upload, and 1 swaps the upload for entering express
        // details. Statuses 2 and 3 hide the left button and move invoice info to the middle, and
        // 4 shows the rejection note and offers upload again. Any other value matches no case, so
        // the four views keep whatever visibility, texts and listeners the holder had from its
        // previous bind.
        switch (item.getSettleReceiptExpressInfo().getReceiptExpressStatus()) {
            case 0:
                tvLeft.setVisibility(View.VISIBLE);
                tvMid.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvLeft.setText("开票信息");
                tvMid.setText("上传发票");
                tvRight.setText("查看");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.invoiceInfo(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.uploadInvoice(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 1:
                tvLeft.setVisibility(View.VISIBLE);
                tvMid.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvLeft.setText("开票信息");
                // Same middle slot as the upload button in status 0, but a click calls
                // uploadExpress instead of uploadInvoice.
                tvMid.setText("填写快递");
                tvRight.setText("查看");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.invoiceInfo(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.uploadExpress(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 2:
                // The left button is hidden and its old text and listener are left as they were,
                // while the middle button takes over the invoice-info action. Cases 2 and 3
                // produce identical rows.
                tvLeft.setVisibility(View.GONE);
                tvMid.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvMid.setText("开票信息");
                tvRight.setText("查看");
                tvMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.invoiceInfo(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 3:
                tvLeft.setVisibility(View.GONE);
                tvMid.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvMid.setText("开票信息");
                tvRight.setText("查看");
                tvMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.invoiceInfo(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 4:
                tvLeft.setVisibility(View.VISIBLE);
                tvMid.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                // Only status 4 shows the rejection note. It joins a fixed notice with the item's
                // node refuse remark on a second line, and still offers invoice info, upload and
                // view details.
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText("发票审核结果提示：发票被驳回！请重新上传发票，并重新填写快递信息！" +
                        "\n驳回原因：" + item.getNodeRefuseRemark());
                tvLeft.setText("开票信息");
                tvMid.setText("上传发票");
                tvRight.setText("查看");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.invoiceInfo(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.uploadInvoice(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.toDetail(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
    }

    /**
     * Shows a thumbnail of the receipt image, which opens through listener.showInvoice on click.
     * It also shows the express company and number, but only for send type "0" with a non-empty
     * company name.
     */
    private void showInvoice(final SettlementManagerBean item, ImageView imgInvoice, TextView tvExpressName, TextView tvExpressNo) {
        if (item.getSettleReceiptExpressInfo() != null) {
            // Only the first URL is previewed even when several exist. A null or empty list hides
            // the image.
            if (item.getSettleReceiptExpressInfo().getReceiptUrls() != null && item.getSettleReceiptExpressInfo().getReceiptUrls().size() > 0) {
                imgInvoice.setVisibility(View.VISIBLE);
                ImageUtils.showThumbnail(item.getSettleReceiptExpressInfo().getReceiptUrls().get(0), imgInvoice, 0.2f);
                imgInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.showInvoice(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // INVISIBLE keeps the image's space in the layout, unlike the express lines below,
                // which use GONE and collapse.
                imgInvoice.setVisibility(View.INVISIBLE);
            }
            // TextUtils.isEmpty treats null as empty. The send type must equal "0" exactly and the
            // company name must be non-empty, while the express number is shown without any check.
            if (!TextUtils.isEmpty(item.getSettleReceiptExpressInfo().getSendType())
                    && "0".equals(item.getSettleReceiptExpressInfo().getSendType())
                    && !TextUtils.isEmpty(item.getSettleReceiptExpressInfo().getExpressCompanyName())) {
                tvExpressName.setVisibility(View.VISIBLE);
                tvExpressNo.setVisibility(View.VISIBLE);
                tvExpressName.setText("快递公司：" + item.getSettleReceiptExpressInfo().getExpressCompanyName());
                tvExpressNo.setText("快递单号：" + item.getSettleReceiptExpressInfo().getExpressNo());
            } else {
                tvExpressName.setVisibility(View.GONE);
                tvExpressNo.setVisibility(View.GONE);
            }
        } else {
            // Without express info the image keeps its space but stays hidden, and both express
            // lines collapse.
            imgInvoice.setVisibility(View.INVISIBLE);
            tvExpressName.setVisibility(View.GONE);
            tvExpressNo.setVisibility(View.GONE);
        }
    }
}
