package com.gardarel.agency.view.songta;

import com.gardarel.agency.bean.songta.PopularizeInfoBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * 送踏信息页view层
 */

public interface PopularizeInfoView extends MvpView {
    //数据加载成功
    void onLoadSuccess(PopularizeInfoBean bean);

    //数据加载失败
    void onLoadFaild();
}
