/*
 * Callback contract extending MvpView receiving banner data, a page of uuniversity ArticleBean
 * items with its page number and load-more flag, or an error message.
 */
package com.gardarel.agency.view.uuniversity;

import com.gardarel.agency.bean.NewBannerBean;
import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

/**
 * 优联大学view类
 */

public interface UnionUniversityView extends MvpView {
    void showBannerList(List<NewBannerBean> data);

    void onLoadListSuccess(List<ArticleBean> list, int page, boolean isLoadMORE);

    void onLoadFaild(String errorMsg);

}
