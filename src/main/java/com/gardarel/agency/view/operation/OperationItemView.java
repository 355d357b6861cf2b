package com.gardarel.agency.view.operation;

import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 运营资讯列表view层
 */

public interface OperationItemView extends MvpView {
    //住逛分页数据加载成功
    void showContentList(List<ArticleBean> bean,int resultCode,boolean isLoadMORE);

}
