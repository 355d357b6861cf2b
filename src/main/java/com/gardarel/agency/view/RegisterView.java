package com.gardarel.agency.view;

import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * View of the register screen (RegisterPresenter).
 */
public interface RegisterView extends MvpView {

    /**
     * 验证码发送成功
     */
    void getVolidateCodeSuccess(String phone);

    /**
     * 验证码校验失败
     */
    void volidateFailed();

    /**
     * 注册成功
     */
    void registerSuccess(String userId, String phone, String pwd);

    /**
     * 注册后登录成功
     */
    void loginSuccess(UserBean userBean);

    /**
     * 进入主页
     */
    void goMain();

    /**
     * 登录失败
     */
    void loginFailed(String msg);

    /**
     * 图形验证码校验通过, 短信已发送
     */
    void phoneImagVerifSuccess();

    /**
     * 图形验证码校验失败
     */
    void phoneImagVeriferror(String msg);
}
