package com.gardarel.agency.view;

import com.gardarel.agency.view.base.MvpView;

/**
 * View of the reset-password screen (ResetPwdPresenter).
 */
public interface ResetPwdView extends MvpView {

    /**
     * 验证码发送成功
     */
    void getVolidateCodeSuccess(String phone);

    /**
     * 验证码校验失败
     */
    void volidateFailed();

    /**
     * 密码修改成功
     */
    void changePwdSuccess();

    /**
     * 图形验证码校验通过, 短信已发送
     */
    void phoneImagVerifSuccess();

    /**
     * 图形验证码校验失败
     */
    void phoneImagVeriferror(String msg);
}
