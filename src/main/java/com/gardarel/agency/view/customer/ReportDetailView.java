/*
 * Report detail callbacks; three button methods choose which action shows, next to detail,
 * progress and send-result callbacks.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.bean.customer.CusReportProgressBean;
import com.gardarel.agency.bean.customer.ReportDetailBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface ReportDetailView extends MvpView {
    /** 没有操作按钮*/
    void showNoBtnStatus();

    /** 预约带看*/
    void showTakeLookBtn();

    /** 发起销售申请*/
    void showSaleApplyBtn(int status,int isApplyhouse);

    /** 带看成功*/
    void showTakeLookResult(String msg);

    /**
     * Receives the whole detail bean in one call, whereas CustomerDetailView takes three separate
     * strings.
     */
    void showCustomerDetail(ReportDetailBean reportDetailBean);

    /** 跟进记录*/
    void showCusProgress(List<CusReportProgressBean> cusReportProgressBeans);

    /** 发送报备结果*/
    void showSendOnlineMsgResult(String msg);
}
