/*
 * Store statistics callbacks; success carries a page with load-more flag, page number and a store
 * id, failure carries a message.
 */
package com.gardarel.agency.view.my;

import com.gardarel.agency.bean.my.StoreDataBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface StoreStatisticsView extends MvpView {

    /**
     * 数据统计
     * @param storeDataBeans 返回
     */
    void selectStoreInfoCountSuccess(List<StoreDataBean> storeDataBeans, boolean isLoadMore, int pageno, String storeId);
    void selectStoreInfoCountFailed(String msg);
}
