/*
 * Agency manager callbacks: a paged list result with page number and load-more flag, and an unbind
 * success signal.
 */
package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface AgencyManagerView extends MvpView {
    /**
     * 获取代理列表成功
     * @param agencyBeanList 代理列表
     * @param pageno 页码
     */
    void selectAgentListSuccess(List<AgencyBean> agencyBeanList, int pageno, boolean isLoadMore);

    /**
     * 解绑成功
     */
    void unbindBrokerSuccess();
}
