/*
 * Footer for a settlement detail screen. It shows the item count and the settlement amounts, and
 * has an optional deduction block. Each constructor calls init(), which inflates the layout, adds
 * it as the only child and caches the views. setData() and setDeductionData() then write text and
 * toggle rows independently of each other. Amounts go through AmountUtils.formatToSepara and get
 * the 元 suffix.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.utils.AmountUtils;

public class SettlementDetailFootView extends RelativeLayout {
    private TextView tvTotal;
    private TextView tvSettlementNormalMoney;
    private TextView tvSettlementDyMoney;
    private LinearLayout llDeduction;
    private TextView tvPayMoney;
    private TextView tvDeductionMoney;
    private TextView tvHasDeductionMoney;
    private TextView tvLeftDeductionMoney;
    private LinearLayout llDy;
    private LinearLayout llNormal;

    public SettlementDetailFootView(Context context) {
        super(context);
        init(context);
    }

    public SettlementDetailFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettlementDetailFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflated layout is added under this RelativeLayout, and the fields hold views from that
     * child. Both setters depend on this having run, which every constructor ensures.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_settlement_detail_foot, null);
        addView(view);
        tvTotal = (TextView) view.findViewById(R.id.tv_total);
        tvSettlementNormalMoney = (TextView) view.findViewById(R.id.tv_settlement_normal_money);
        tvSettlementDyMoney = (TextView) view.findViewById(R.id.tv_settlement_dy_money);
        llDy = view.findViewById(R.id.ll_dy);
        llNormal = view.findViewById(R.id.ll_normal);

        llDeduction = view.findViewById(R.id.ll_deduction);
        tvPayMoney = view.findViewById(R.id.tv_pay_money);
        tvDeductionMoney = view.findViewById(R.id.tv_deduction_money);
        tvHasDeductionMoney = view.findViewById(R.id.tv_has_deduction_money);
        tvLeftDeductionMoney = view.findViewById(R.id.tv_left_deduction_money);
    }

    /**
     * Both amounts are always written, but only one of their rows is left visible, chosen by
     * isAllowAdvanceCommission. The isAdvanceCommission flag is not read here.
     */
    public void setData(int total, double settlementNormalMoney, double settlementDyMoney, boolean isAdvanceCommission, boolean isAllowAdvanceCommission) {
        tvTotal.setText(total + "");
        tvSettlementNormalMoney.setText(AmountUtils.formatToSepara(settlementNormalMoney) + "元");
        tvSettlementDyMoney.setText(AmountUtils.formatToSepara(settlementDyMoney) + "元");
        // When advance commission is allowed, the ll_dy row shows and ll_normal hides. Otherwise
        // the opposite happens, so exactly one of the two rows is visible after each call.
        if (isAllowAdvanceCommission) {
            llNormal.setVisibility(GONE);
            llDy.setVisibility(VISIBLE);
        } else {
            llNormal.setVisibility(VISIBLE);
            llDy.setVisibility(GONE);
        }
    }

    /**
     * Callers pass the already-deducted amount before this deduction's amount, while the labels
     * show this deduction first. All four lines are filled even when the block ends up hidden.
     */
    public void setDeductionData(double payMoney, double hasDeductionMoney, double deductionMoney, double leftDeductionMoney) {
        tvPayMoney.setText("预付金额：" + AmountUtils.formatToSepara(payMoney) + "元");
        tvDeductionMoney.setText("本次抵扣金额：" + AmountUtils.formatToSepara(deductionMoney) + "元");
        tvHasDeductionMoney.setText("已抵扣金额：" + AmountUtils.formatToSepara(hasDeductionMoney) + "元");
        tvLeftDeductionMoney.setText("剩余未抵扣金额：" + AmountUtils.formatToSepara(leftDeductionMoney) + "元");
        // The comparison is exact equality on a double. payMoney 0.0 hides the block, while 0.001
        // keeps it visible with the amount formatted by AmountUtils.
        llDeduction.setVisibility(payMoney == 0 ? GONE : VISIBLE);
    }
}
