/*
 * Callback contract extending MvpView with hooks for inserting and updating a collection, a
 * collection check that either passes an ArticleCollectionBean or reports false, and loading a
 * ContentBean or failing.
 */
package com.gardarel.agency.view.operation;

import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.bean.operation.ContentBean;
import com.gardarel.agency.view.base.MvpView;

public interface ArticleWebView extends MvpView {
    void insertCollection(String rsm);
    void updateCollectionSuccess();
    void checkIsCollect(ArticleCollectionBean bean);
    void checkIsCollectFalse();
    void getContentInfo(ContentBean bean);
    void getContentError();
}
