package com.gardarel.agency.view;

import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.view.base.MvpView;

/**
 * View of the bind-store-code screen (BindStoreCodePresenter).
 */
public interface BindStoreCodeView extends MvpView {

    /**
     * 绑定门店成功
     */
    void bindSuccess(StoreBean storeBean);

    /**
     * 绑定门店失败
     */
    void bindFailed(String error);

    /**
     * 不是内部用户
     */
    void notInnerUser();

    /**
     * 是内部用户, 提示选择
     */
    void showInnerUserDialog();

    /**
     * 经纪人类型查询结果
     */
    void selectAgentType(AgentType agentType);
}
