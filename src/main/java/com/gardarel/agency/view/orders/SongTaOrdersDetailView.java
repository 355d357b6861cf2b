package com.gardarel.agency.view.orders;

import com.gardarel.agency.bean.orders.SongTaOrdersDetailBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * 送踏订单详情view层
 */

public interface SongTaOrdersDetailView extends MvpView{

    //数据加载成功
    void onLoadSuccess(SongTaOrdersDetailBean bean);

    //数据加载失败
    void onLoadFaild();
}
