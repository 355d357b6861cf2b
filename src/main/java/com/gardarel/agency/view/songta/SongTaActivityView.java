package com.gardarel.agency.view.songta;

import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 送踏列表页面view层
 */

public interface SongTaActivityView extends MvpView{
    //数据加载成功
    void loadSuccess(List<SongTaBean> list, int page, boolean isLoadMORE);
}
