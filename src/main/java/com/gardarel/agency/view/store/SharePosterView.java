/*
 * Callback contract extending MvpView receiving project info, an album list, a brokerage list and
 * a PopularizeInfoBean, plus one parameterless failure hook.
 */
package com.gardarel.agency.view.store;

import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.songta.PopularizeInfoBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 分销信息view层
 */

public interface SharePosterView extends MvpView {
    //加载楼盘详情成功
    void showProjectInfo(HouseInfoBean bean);

    //数据加载失败
    void onLoadFailed();

    void showAlbumList(List<HouseAlbumBean> list);

    void showBrokerage(List<HouseBrokeRageBean> houseBrokeRageList);

    void onLoadSuccess(PopularizeInfoBean bean);
}
