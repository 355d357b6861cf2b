/*
 * Customer list callbacks with separate signals for a loaded list, an error message and an empty
 * result.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface CustomerView extends MvpView {

    void showCustomerList(List<CustomerListBean> customerListBeans);

    void showError(String msg);

    void showCustomerEmpty();
}
