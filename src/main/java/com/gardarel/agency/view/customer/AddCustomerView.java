/*
 * View callbacks for adding a customer: one receives the created bean, the other a message when
 * the customer already exists.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.AddCustomerBean;
import com.gardarel.agency.view.base.MvpView;

public interface AddCustomerView extends MvpView {

    /**
     * 客户新增成功
     * @param addCustomerBean
     */
    void customerAddSuccess(AddCustomerBean addCustomerBean);

    /**
     * 客户已存在
     */
    void customerExist(String msg);
}
