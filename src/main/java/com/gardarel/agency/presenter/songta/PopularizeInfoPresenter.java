package com.gardarel.agency.presenter.songta;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.songta.PopularizeInfoView;

/**
 * Presenter bound to PopularizeInfoView through BasePresenter.
 */
public class PopularizeInfoPresenter extends BasePresenter<PopularizeInfoView> {

    public void getDetail(int id) {
    }
}
