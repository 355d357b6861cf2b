/*
 * Project search callbacks with paging states, a total count and city area filters;
 * ReportCollectView extends it without adding methods.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.AreaBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * Description 项目搜素
 */
public interface SelectReportHouseView extends MvpView {

    void showRefresh(List<SelectReportHouseBean> selectReportHouseBeans);
    void showLoadMore(List<SelectReportHouseBean> selectReportHouseBeans);
    void showEmpty();
    void showError(String msg);
    void showHosueList(List<SelectReportHouseBean> selectReportHouseBeans);

    /**
     * Receives the total element count as an int, apart from the page lists.
     */
    void showReportHouseNum(int totalElements);

    void showCityArea(List<AreaBean> areaBeans);
}
