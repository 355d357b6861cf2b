package com.gardarel.agency.view.base;

/**
 * Description: MVP基础View层
 * <p>
 * 通用的一些 显示loading 以及 toast
 */
@SuppressWarnings("unused")
public interface MvpView {

    /**
     * 显示Toast
     */
    void showToast(String msg);

    /**
     * Overload of showToast that takes an int instead of a String; callers pick the overload by
     * argument type.
     */
    void showToast(int msg);

    /**
     * 显示加载对话框
     */
    void showLoading();

    /**
     * 隐藏加载对话框
     */
    void hideLoading();
}
