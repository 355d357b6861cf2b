/*
 * Customer detail callbacks: contact fields arrive as three strings, and two list callbacks carry
 * report records of different bean types.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.CusReportInfoBean;
import com.gardarel.agency.bean.customer.CustomerReportInfoBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface CustomerDetailView extends MvpView {

    void showCustomerDetail(String name,String phone,String address);

    void showError(String msg);

    void showCusReportList(List<CustomerReportInfoBean> customerReportInfoBeans);

    void showReportList(List<CusReportInfoBean> cusReportInfoBeanList);

    /**
     * Signals that there are no report records to show.
     */
    void showCusReportEmpty();
}
