/*
 * Callback contract extending MvpView with paired success and error hooks for two searches, one
 * delivering ArticleBean lists and the other HouseBean lists, each error carrying a message
 * string.
 */
package com.gardarel.agency.view.operation;

import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 运营资讯搜索activety view层
 */

public interface SearchInfoView extends MvpView {
    //住逛分页数据加载成功
    void showContentList(List<ArticleBean> bean);

    //住逛分页数据加载失败
    void showContentListError(String errorMsg);

    void showHouseList(List<HouseBean> bean);

    void showHouseListError(String errorMsg);

}
