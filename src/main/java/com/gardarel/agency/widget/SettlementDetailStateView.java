/*
 * Shows the state section of a settlement detail: order number, amounts, payee account, status
 * text, rejection reason, pay time, badge, receipt image and delivery info. Each constructor calls
 * init() to inflate the layout and cache its views. setDate(id, bean, isSettleEnd) formats the
 * bean's amounts and forwards them to the String overload, then sets the badge and the receipt and
 * delivery part. The badge is shared state: setDate() may show it and setRefuse(true) hides it, so
 * the final state depends on call order.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.SettleReceiptExpressInfo;
import com.gardarel.agency.bean.settlement.SettlementDetailInfoBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 结算详情状态view
 */
public class SettlementDetailStateView extends RelativeLayout {
    private TextView tvNum;
    private TextView tvMoney;
    private TextView tvMoney2;
    private TextView tvMoney3;
    private TextView tvMoney4;
    private TextView tvDeleteMoney;
    private TextView tvState;
    private TextView tvCompany;
    private TextView tvAccountName;
    private TextView tvTotalMoney;
    private TextView tvAccountBankNo;
    private TextView tvAccountBank;
    private ImageView imgDy;
    private ImageView imgInvoice;
    private TextView tvRefuseReason;
    private TextView tvPayTime;
    private LinearLayout llExpressInfo;
    private TextView tvExpressCompany;
    private TextView tvExpressNo;

    public SettlementDetailStateView(Context context) {
        super(context);
        init(context);
    }

    public SettlementDetailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettlementDetailStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated and added as a child, and every field is looked up once here. The
     * setters assume these views exist.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_settlement_detail_state, null);
        addView(view);
        imgDy = (ImageView) view.findViewById(R.id.img_dy);
        imgInvoice = (ImageView) view.findViewById(R.id.img_invoice);
        tvRefuseReason = (TextView) view.findViewById(R.id.tv_refuse_reason);
        tvPayTime = (TextView) view.findViewById(R.id.tv_pay_time);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMoney2 = (TextView) view.findViewById(R.id.tv_money2);
        tvMoney3 = (TextView) view.findViewById(R.id.tv_money3);
        tvMoney4 = (TextView) view.findViewById(R.id.tv_money4);
        tvDeleteMoney = (TextView) view.findViewById(R.id.tv_delete_money);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        tvAccountName = (TextView) view.findViewById(R.id.tv_account_name);
        tvAccountBank = (TextView) view.findViewById(R.id.tv_account_bank);
        tvAccountBankNo = (TextView) view.findViewById(R.id.tv_account_bank_no);
        llExpressInfo = view.findViewById(R.id.ll_express_info);
        tvExpressCompany = view.findViewById(R.id.tv_express_company);
        tvExpressNo = view.findViewById(R.id.tv_express_no);
        tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
    }

    /**
     * isSettleEnd controls only the receipt image and the delivery info, through setExpressInfo().
     */
    public void setDate(String id, SettlementDetailInfoBean data, boolean isSettleEnd) {
        // Amounts map to views by position in the overload. The offset prepay amount goes to
        // tvTotalMoney, settleMoney to tvMoney, totalSystemRecoverCommission to tvMoney2,
        // shouldSettleMoney to tvMoney3, the tax difference deduction to tvMoney4, and the advance
        // commission deduction to tvDeleteMoney.
        setDate(id, AmountUtils.formatToSepara(data.getOffsetPrepayMoney()), AmountUtils.formatToSepara(data.settleMoney), AmountUtils.formatToSepara(data.totalSystemRecoverCommission),
                AmountUtils.formatToSepara(data.shouldSettleMoney), AmountUtils.formatToSepara(data.getTaxDiffDeductMoney()), AmountUtils.formatToSepara(data.getAdvanceDeductCommMoney()),
                data.agencyCompanyName, data.accountName, data.openBankName, data.bankCard);
        // The badge shows if either advance-commission flag is set. A later setRefuse(true) hides
        // it again.
        if (data.isAllowAdvanceCommission() || data.isAdvanceCommission()) {
            imgDy.setVisibility(VISIBLE);
        } else {
            imgDy.setVisibility(GONE);
        }
        setExpressInfo(data.getSettleReceiptExpressInfo(), isSettleEnd);
    }

    /**
     * The thumbnail uses the first entry of getReceiptUrls(), while the visibility check and the
     * zoom dialog use getReceiptImgUrls(). The zoom dialog opens at index 0.
     */
    private void setExpressInfo(final SettleReceiptExpressInfo data, boolean isSettleEnd) {
        // With no express info, both the receipt image and the delivery row are hidden, whatever
        // isSettleEnd is.
        if (CommonUtils.isNotEmpty(data)) {
            if (CommonUtils.isNotEmpty(data.getReceiptImgUrls())) {
                imgInvoice.setVisibility(VISIBLE);
                ImageUtils.showThumbnail(data.getReceiptUrls().get(0), imgInvoice, 0.2F);
                imgInvoice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShowPicuturesZoomDialog(getContext()).showDialog(data.getReceiptImgUrls(), 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                imgInvoice.setVisibility(GONE);
            }
            // Before settlement ends, both the receipt image and the delivery row are hidden. This
            // overrides the image visibility set just above.
            if (isSettleEnd) {
                // A send type of "1" is treated as offline delivery. It shows a fixed label and
                // hides the tracking number line.
                if ("1".equals(data.getSendType())) {
                    llExpressInfo.setVisibility(VISIBLE);
                    tvExpressCompany.setText("线下递送");
                    tvExpressNo.setVisibility(GONE);
                } else {
                    // The delivery row appears only when both the company name and the tracking
                    // number are non-empty. Otherwise the whole row is hidden.
                    if (CommonUtils.isNotEmpty(data.expressCompanyName) && CommonUtils.isNotEmpty(data.expressNo)) {
                        llExpressInfo.setVisibility(VISIBLE);
                        tvExpressCompany.setText("快递公司：" + data.getExpressCompanyName());
                        tvExpressNo.setText("快递单号：" + data.getExpressNo());
                        tvExpressNo.setVisibility(VISIBLE);
                    } else {
                        llExpressInfo.setVisibility(GONE);
                    }
                }
            } else {
                imgInvoice.setVisibility(GONE);
                llExpressInfo.setVisibility(GONE);
            }
        } else {
            llExpressInfo.setVisibility(GONE);
            imgInvoice.setVisibility(GONE);
        }
    }

    /**
     * Writes the strings as given, so callers format amounts. The account section has two modes,
     * chosen by whether all three account fields are empty.
     */
    public void setDate(String id, String offsetPrepayMoney, String money, String money2, String money3, String money4, String money5, String company, String accountName, String accountBank, String accountBankNo) {
        tvNum.setText("单号: " + id);
        tvMoney.setText(money);
        tvMoney2.setText(money2);
        tvMoney3.setText(money3);
        tvTotalMoney.setText(offsetPrepayMoney);
        tvMoney4.setText(money4);
        tvDeleteMoney.setText(money5);

        tvCompany.setText(company);
        // TextUtils.isEmpty counts null and "" as empty. If all three are empty, one notice takes
        // the account-name line and the bank lines are hidden.
        if (TextUtils.isEmpty(accountName) && TextUtils.isEmpty(accountBank) && TextUtils.isEmpty(accountBankNo)) {
            tvAccountName.setText("结算账户信息未设置，请联系渠道人员");
            tvAccountBank.setVisibility(GONE);
            tvAccountBankNo.setVisibility(GONE);
        } else {
            // If at least one account field is set, each line shows its value or a placeholder.
            // For example, a name "A" with no bank and no card number gives three lines, two of
            // them placeholders.
            if (!TextUtils.isEmpty(accountName)) {
                tvAccountName.setText("账户名: " + accountName);

            } else {
                tvAccountName.setText("账户名: " + "未设置，请联系渠道人员");
            }
            if (!TextUtils.isEmpty(accountBank)) {
                tvAccountBank.setText("开户行: " + accountBank);
            } else {
                tvAccountBank.setText("开户行: " + "未设置，请联系渠道人员");
            }
            if (!TextUtils.isEmpty(accountBankNo)) {
                tvAccountBankNo.setText("银行卡号: " + accountBankNo);
            } else {
                tvAccountBankNo.setText("银行卡号: " + "未设置，请联系渠道人员");

            }

            // Makes the bank lines visible again in case an earlier all-empty call hid them.
            tvAccountBank.setVisibility(VISIBLE);
            tvAccountBankNo.setVisibility(VISIBLE);
        }
    }

    /**
     * color is passed to TextView.setTextColor(int), so it must be a color value, not a resource
     * id.
     */
    public void setState(String state, int color) {
        tvState.setText(state);
        tvState.setTextColor(color);
    }

    /**
     * The reason text is set even when the line is hidden. Showing it also hides the
     * advance-commission badge, and hiding it leaves the badge as it is.
     */
    public void setRefuse(boolean isShow, String refuseReson) {
        tvRefuseReason.setText(refuseReson);
        if (isShow) {
            tvRefuseReason.setVisibility(VISIBLE);
            imgDy.setVisibility(GONE);
        } else {
            tvRefuseReason.setVisibility(GONE);
        }
    }

    /**
     * The pay time text is always written; isShow only decides whether the line is visible.
     */
    public void setPayTime(boolean isShow, String payTime) {
        tvPayTime.setText(payTime);
        if (isShow) {
            tvPayTime.setVisibility(VISIBLE);

        } else {
            tvPayTime.setVisibility(GONE);
        }
    }
}
