package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agency.bean.my.ProjectBean;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * All three list callbacks take the list, then isLoadMore, then pageno. AgencyManagerView passes
 * pageno before isLoadMore, so match the order to each interface.
 */
public interface ChooseStoreOrProjectView extends MvpView {
    /**
     * 款员账号添加加盟店
     *  @param storeBeanList 加盟店列表
     * @param isLoadMore
     * @param pageno
     */
    void selectStoreSuccess(List<StoreBean> storeBeanList, boolean isLoadMore, int pageno);

    /**
     * 款员账号添加加盟项目
     * @param projectBeanList 加盟项目列表
     * @param isLoadMore
     * @param pageno
     */
    void selectProjectSuccess(List<ProjectBean> projectBeanList, boolean isLoadMore, int pageno);

    /**
     * 经纪人账号添加代理
     * @param agencyBeanList 代理列表
     * @param isLoadMore
     * @param pageno
     */
    void selectAgencySuccess(List<AgencyBean> agencyBeanList, boolean isLoadMore, int pageno);

    /**
     * 加载列表出错
     * @param msg 错误原因
     */
    void loadError(String msg);
}
