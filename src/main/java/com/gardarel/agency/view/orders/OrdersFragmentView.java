/*
 * Callback contract extending MvpView that receives a CustomerCountBean or a
 * SongTaOrdersCountBean, or an error message string when loading fails.
 */
package com.gardarel.agency.view.orders;

import com.gardarel.agency.bean.customer.CustomerCountBean;
import com.gardarel.agency.bean.orders.SongTaOrdersCountBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * 订单列表view层
 */

public interface OrdersFragmentView extends MvpView{
    //获取订单数据成功
    void getCustomerCountSuccess(CustomerCountBean bean);

    //加载数据失败
    void loadFaild(String errorMsg);

    void getSongTaCountSuccess(SongTaOrdersCountBean bean);
}
