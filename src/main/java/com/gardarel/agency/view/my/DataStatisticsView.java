package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.my.CommissionDetailBean;
import com.gardarel.agency.bean.my.CommissionInfoBean;
import com.gardarel.agency.bean.my.StoreCountDataBean;
import com.gardarel.agency.bean.my.TradeInfoBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * Description: 数据统计View
 */

public interface DataStatisticsView extends MvpView {

    /**
     * 楼盘佣金统计
     * @param commissionInfoBeans 返回
     */
    void selectPaymentInfoSuccess(CommissionInfoBean commissionInfoBeans, boolean isLoadMore);

    /**
     * 交易信息
     * @param tradeInfoBeanList 返回
     */
    void selectTradeInfoSuccess(TradeInfoBean tradeInfoBeanList, boolean isLoadMore);

    /**
     * 楼盘佣金详情
     * @param commissionDetailBeanList 返回
     */
    void selectPaymentDetailSuccess(List<CommissionDetailBean> commissionDetailBeanList, boolean isLoadMore);

    /** 查询门店统计或经纪人统计 */
    void countStoreOrAgentSuccess(StoreCountDataBean countDataBean);
}
