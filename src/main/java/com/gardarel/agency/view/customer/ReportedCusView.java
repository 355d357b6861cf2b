/*
 * Reported customer list callbacks: paging states through refresh, load-more, empty and error,
 * plus results of a take-look request.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.my.ReportedCusBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * @Description 已报备客户
 */
public interface ReportedCusView extends MvpView {

    void showRefresh(List<ReportedCusBean> reportedCusBeans);
    void showLoadMore(List<ReportedCusBean> reportedCusBeans);
    void showEmpty();
    void showError(String msg);
    void showCusReportList(List<ReportedCusBean> reportedCusBeans);
    /**
     * Take-look success and error each carry a message string.
     */
    void showTakeLookSuccess(String msg);
    void showTakeLookError(String msg);
}
