/*
 * List view callbacks: refresh, load-more and empty cover paging states, while separate methods
 * report take-look results and status counts for popup filters.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.my.AllRecordBean;
import com.gardarel.agency.bean.my.AllRecordPopBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * @Description 还客带看
 */
public interface AllRecordView extends MvpView {

    /**
     * Receives the first page of records, while showLoadMore receives a following page.
     */
    void showRefresh(List<AllRecordBean> allRecordBeans);
    void showLoadMore(List<AllRecordBean> allRecordBeans);
    void showEmpty();
    void showError(String msg);
    void showCusReportList(List<AllRecordBean> allRecordBeans);
    void showTakeLookSuccess(String msg);
    void showTakeLookError(String msg);
    /** 实勘状态数量 */
    void showCusStatusCount(List<AllRecordPopBean> cusStatusPops);

    /** 失效状态数量 */
    void showUpdateCusStatusCount(List<AllRecordPopBean> ariseEventStatus);
}
