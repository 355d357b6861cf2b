/*
 * Callback contract extending MvpView receiving a page of SettlementManagerBean items with its
 * page number and load-more flag, or a failure notice.
 */
package com.gardarel.agency.view.settlement;

import com.gardarel.agency.bean.settlement.SettlementManagerBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface SettlementPaidView extends MvpView {

    void onLoadSuccess(List<SettlementManagerBean> list, int page, boolean isLoadMore);

    void onLoadFailed();
}
