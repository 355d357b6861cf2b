/*
 * Callback contract extending MvpView for settlement details: loading the detail bean, fetching,
 * saving and inserting receipt and express data, uploading an invoice, and checking an
 * advance-commission request, most with a failure hook that carries a message string.
 */
package com.gardarel.agency.view.settlement;

import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementDetailInfoBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.ArrayList;

public interface SettlementDetailView extends MvpView {

    void loadFailed();

    void reLoad();

    void loadSettlementDetaiSuccess(SettlementDetailInfoBean bean);

    /**
     * The isClick flag travels back alongside the fetched bean.
     */
    void getSettleReceiptAndExpressInfoSuccess(ReceiptExpressInfoBean bean, boolean isClick);

    void getSettleReceiptAndExpressInfoFailed(String msg);

    /**
     * Hands back the detail bean together with the cloud list, express company, express number,
     * remark and submit flag that were sent.
     */
    void insertSettleReceiptExpressSuccess(SettlementDetailInfoBean bean, ArrayList<String> cloudList, String expressCompany, String expressNumber, String remark, boolean isSubmit);

    void insertSettleReceiptExpressFailed(String msg);

    void applyAdvanceCommissionFailed(String msg);

    /**
     * A single boolean reports both the success and the failure of the invoice upload.
     */
    void uploadInvoice(boolean success);

    void checkApplyAdvanceCommissionSuccess(String settlementReceiptId);

    void checkApplyAdvanceCommissionFailed(String msg);

    void saveSettleReceiptSuccess();

    void saveSettleReceiptFailed(String msg);
}
