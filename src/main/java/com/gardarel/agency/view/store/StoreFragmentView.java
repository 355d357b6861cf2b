/*
 * Callback contract extending MvpView receiving a page of SongTaBean items with its page number
 * and load-more flag, banner data, or an error message.
 */
package com.gardarel.agency.view.store;

import com.gardarel.agency.bean.NewBannerBean;
import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 商店列表view层
 */

public interface StoreFragmentView extends MvpView {
    //分页数据加载成功
    void loadSuccess(List<SongTaBean> arrayList, int page, boolean isLoadMORE);

    void showBannerList(List<NewBannerBean> data);

    void onLoadFaild(String errorMsg);
}
