package com.gardarel.agency.view;

import com.gardarel.agency.view.base.MvpView;

/**
 * View of the native splash screen (SplashPresenter).
 */
public interface SplashView extends MvpView {

    /**
     * 进入引导页
     */
    void goGuide();

    /**
     * 进入登录页
     */
    void goLogin();

    /**
     * 进入主页
     */
    void goMain();

    /**
     * 有新版本, 不强制更新
     */
    void updateVersion(String url, String description);

    /**
     * 有新版本, 强制更新
     */
    void forecdUpdate(String url, String description);
}
