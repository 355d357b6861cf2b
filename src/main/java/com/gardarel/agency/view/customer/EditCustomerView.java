/*
 * Edit result callbacks; neither method carries data, so the failure has no message.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.view.base.MvpView;

public interface EditCustomerView extends MvpView {

    /**
     * 编辑成功
     */
    void showEditSuccess();

    /**
     * 编辑失败
     */
    void showEditError();
}
