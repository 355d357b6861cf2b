package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.customer.CustomerCountBean;
import com.gardarel.agency.bean.orders.SongTaOrdersCountBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * Description: 我的模块View
 */

public interface MyFragmentView extends MvpView {

    /** 查询客户统计数 */
    void getCustomerCountSuccess(CustomerCountBean customerCountBean);

    /** 获取身份 */
    void queryUserIsCompanyManagerSucess(boolean isCompanyManager);

    /** 查询消息未读数量 */
    void queryUnreadMsgSuccess(int unReadMsg);

    /** 查询送答订单数量成功 */
    void getSongTaCountSuccess(SongTaOrdersCountBean songTaOrdersCountBean);

    /** 获取失败 */
    void loadFaild(String message);

}
