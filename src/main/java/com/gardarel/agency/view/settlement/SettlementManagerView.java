/*
 * Callback contract extending MvpView for paged SettlementManagerBean lists, fetching and
 * inserting receipt and express info, and looking up a SettlementDyBean; apart from the list, each
 * failure hook carries a message string.
 */
package com.gardarel.agency.view.settlement;

import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface SettlementManagerView extends MvpView {
    void onLoadSuccess(List<SettlementManagerBean> list, int page, boolean isLoadMore);

    void onLoadFailed();
    /**
     * The SettlementManagerBean the request concerned is returned with the fetched info and the
     * isClick flag.
     */
    void getSettleReceiptAndExpressInfoSuccess(SettlementManagerBean info, ReceiptExpressInfoBean bean, boolean isClick);
    void getSettleReceiptAndExpressInfoFailed(String msg);
    /**
     * Returns the item together with the cloud list, express company, number and remark that were
     * inserted for it.
     */
    void insertSettleReceiptExpressSuccess(SettlementManagerBean info, ArrayList<String> cloudList, String expressCompany, String expressNumber, String remark);
    void insertSettleReceiptExpressFailed(String msg);
    void getDianyInfoSuccess(SettlementDyBean bean);
    void getDianyInfoFailed(String msg);
}
