/*
 * Callback contract extending MvpView receiving a page of SettlementDyBean items with its page
 * number and load-more flag, a failure notice, or reLoad.
 */
package com.gardarel.agency.view.settlement;

import com.gardarel.agency.bean.settlement.SettlementDyBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface SettlementDyManagerView extends MvpView {

    void onLoadSuccess(List<SettlementDyBean> list, int page, boolean isLoadMore);

    void onLoadFailed();

    void reLoad();
}
