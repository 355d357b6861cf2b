/*
 * Report details callbacks like ReportDetailView, but detail and order list use filing and sale
 * order beans, and the sale button method takes no arguments.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.FilingDetailBean;
import com.gardarel.agency.bean.customer.SaleOrderDetailBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface ReportDetailsView extends MvpView {

    /** 没有操作按钮*/
    void showNoBtnStatus();

    /** 预约带看*/
    void showTakeLookBtn();

    /** 发起销售申请*/
    void showSaleApplyBtn();

    /** 带看成功*/
    void showTakeLookResult(String msg);

    /**
     * Receives the filing detail in one bean.
     */
    void showFilingDetail(FilingDetailBean filingDetailBean);

    /** 跟进记录*/
    void showOrderDetail(List<SaleOrderDetailBean> saleOrderDetailBeans);

    /** 发送报备结果*/
    void showSendOnlineMsgResult(String msg);
}
