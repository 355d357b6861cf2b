/*
 * Shows a read-only dialog of invoice company, bank and delivery details. show rebuilds the Dialog
 * through init each time; init inflates the layout, binds ten text views and sizes the window to
 * 80% of the screen width. setExpressInfo fills those views, so it must run after show. The close
 * button dismisses it, and touching outside does not.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 快递信息
 */
public class ExpressInfoDialog {

    private Dialog mDialog;

    private TextView tvCompanyName;
    private TextView tvTaxesNum;
    private TextView tvCompanyAddress;
    private TextView tvCompanyPhone;
    private TextView tvBankName;
    private TextView tvBankNum;
    private TextView tvExpressageAddress;
    private TextView tvExpressageReceiver;
    private TextView tvExpressageReceiverPhone;
    private TextView tvMoney;

    /**
     * A new dialog is built on every call, so an earlier instance is not reused.
     */
    public void show(Context context) {
        init(context);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    private void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        // The new dialog is shown briefly and dismissed again at the end of init, while its
        // content and width are set in between.
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_express_info, null);
        tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
        tvTaxesNum = (TextView) view.findViewById(R.id.tv_taxes_num);
        tvCompanyAddress = (TextView) view.findViewById(R.id.tv_company_address);
        tvCompanyPhone = (TextView) view.findViewById(R.id.tv_company_phone);
        tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
        tvBankNum = (TextView) view.findViewById(R.id.tv_bank_num);
        tvExpressageAddress = (TextView) view.findViewById(R.id.tv_expressage_address);
        tvExpressageReceiver = (TextView) view.findViewById(R.id.tv_expressage_receiver);
        tvExpressageReceiverPhone = (TextView) view.findViewById(R.id.tv_expressage_receiver_phone);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // On a screen 720 px wide the dialog is 576 px wide.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        mDialog.dismiss();
    }

    public void setExpressInfo(ReceiptExpressInfoBean expressInfoBean) {
        // The hint is read through the dialog's context, another reason this needs show to have
        // run first.
        String hint = mDialog.getContext().getString(R.string.settlement_express_hint);
        // TextUtils.isEmpty treats null and "" alike, so either one shows the hint in place of the
        // value.
        tvCompanyName.setText(TextUtils.isEmpty(expressInfoBean.compName) ? hint : expressInfoBean.compName);
        tvCompanyAddress.setText(TextUtils.isEmpty(expressInfoBean.address) ? hint : expressInfoBean.address);
        tvTaxesNum.setText(TextUtils.isEmpty(expressInfoBean.taxpayerNo) ? hint : expressInfoBean.taxpayerNo);
        tvCompanyPhone.setText(TextUtils.isEmpty(expressInfoBean.telNo) ? hint : expressInfoBean.telNo);
        tvBankName.setText(TextUtils.isEmpty(expressInfoBean.openBank) ? hint : expressInfoBean.openBank);
        tvBankNum.setText(TextUtils.isEmpty(expressInfoBean.account) ? hint : expressInfoBean.account);
        tvExpressageAddress.setText(TextUtils.isEmpty(expressInfoBean.receiveAddress) ? hint : expressInfoBean.receiveAddress);
        tvExpressageReceiver.setText(TextUtils.isEmpty(expressInfoBean.receivePerson) ? hint : expressInfoBean.receivePerson);
        tvExpressageReceiverPhone.setText(TextUtils.isEmpty(expressInfoBean.receiveMobile) ? hint : expressInfoBean.receiveMobile);
        // The amount has no hint fallback and always has 元 appended.
        tvMoney.setText(expressInfoBean.receiptMoney + "元");
    }
}
