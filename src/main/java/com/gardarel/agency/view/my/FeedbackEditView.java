package com.gardarel.agency.view.my;

import com.gardarel.agency.view.base.MvpView;

/**
 * @Description 意见反馈编辑
 */
public interface FeedbackEditView extends MvpView {

    /** 提交反馈成功*/
    void feedBackSuccess();

    /** 提交反馈失败*/
    void feedBackError(String msg);
}
