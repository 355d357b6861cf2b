/*
 * Report-customer callbacks: intended houses, report success or failure, and a store-open check
 * with paired success and error methods.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.ReportCusBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface ReportCustomerView extends MvpView {

    void showIntentHouseList(List<SelectReportHouseBean> selectReportHouseBeans);

    void showReportSuccess(ReportCusBean reportCusBean);

    void showReportError(String msg);

    /**
     * Passes the booking user id and mobile on success.
     */
    void checkStoreIsOpenSucess(String bespeakUserId, String mobile);

    void checkStoreIsOpenError(String msg);
}
