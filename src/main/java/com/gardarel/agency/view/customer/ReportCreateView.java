/*
 * House list callbacks for creating a report, with refresh, load-more, empty and error states.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.CreateHouseBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * @Description 创建报备
 */
public interface ReportCreateView extends MvpView {

    void showRefresh(List<CreateHouseBean> createHouseBeans);
    void showLoadMore(List<CreateHouseBean> createHouseBeans);
    void showEmpty();
    void showError(String msg);
    /**
     * Takes a full house list apart from the paging callbacks.
     */
    void showHouseList(List<CreateHouseBean> createHouseBeans);
}
