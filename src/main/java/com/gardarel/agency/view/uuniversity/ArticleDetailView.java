/*
 * Callback contract extending MvpView with hooks for loading an ArticleBean and for an apply
 * action; both failures and the apply success carry a message string.
 */
package com.gardarel.agency.view.uuniversity;

import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.view.base.MvpView;

public interface ArticleDetailView extends MvpView {
    void onLoadSuccess(ArticleBean bean);
    void onLoadFaild(String msg);

    void onApplySuccess(String msg);
    void onApplyFaild(String msg);
}
