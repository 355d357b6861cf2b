package com.gardarel.agency.view;

import com.gardarel.agency.view.base.MvpView;

/**
 * View of the main tab screen (MainPresenter).
 */
public interface MainView extends MvpView {

    /**
     * 获取微店token成功
     */
    void getWdTokenSuccess(String token);

    /**
     * 获取微店token失败
     */
    void getWdTokenError();
}
