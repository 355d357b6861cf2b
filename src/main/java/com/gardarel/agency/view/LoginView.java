package com.gardarel.agency.view;

import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * View of the login screen (LoginPresenter).
 */
public interface LoginView extends MvpView {

    /**
     * 登录成功
     */
    void loginSuccess(UserBean userBean);

    /**
     * 登录失败
     */
    void loginFailed(String errorInfo);

    /**
     * 进入主页
     */
    void goMain();

    /**
     * 关闭登录页
     */
    void toFinish();

    /**
     * 短信验证码已发送
     */
    void getVerifyCodeVOSuccess();

    /**
     * 短信验证码发送失败
     */
    void getVerifyCodeVOFailed(String errorInfo);
}
