/*
 * Callback contract extending MvpView receiving a page of SettlementBean items with its page
 * number and load-more flag, or a failure notice.
 */
package com.gardarel.agency.view.settlement;

import com.gardarel.agency.bean.settlement.SettlementBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface SettlementListView extends MvpView {

    void onLoadSucess(List<SettlementBean> list, int page, boolean isLoadMore);

    void onLoadFaild();
}
