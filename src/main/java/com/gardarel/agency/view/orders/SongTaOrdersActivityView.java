package com.gardarel.agency.view.orders;

import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 送踏订单列表view层
 */

public interface SongTaOrdersActivityView extends MvpView{
    //分页数据加载成功
    void onLoadSuccess(List<Object> list, boolean isLoadMore);

    //分页数据加载失败
    void onLoadFaild();

    //是否有更多数据
    void hasMore(boolean hasMore);
}
