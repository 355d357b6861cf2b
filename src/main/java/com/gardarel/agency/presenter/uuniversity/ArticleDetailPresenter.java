package com.gardarel.agency.presenter.uuniversity;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.uuniversity.ArticleDetailView;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {
    public void getData(int id) {

    }

    public void addNum(int id) {

    }

    public void apply(int contentId, String contentTitle, String cityId, String cityName) {

    }
}
