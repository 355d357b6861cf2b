/*
 * Callback contract, extending MvpView, that receives a page of ArticleCollectionBean items with
 * its page number and a load-more flag, one updated item, or notice of a delete-all.
 */
package com.gardarel.agency.view.operation;

import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.view.base.MvpView;

import java.util.List;

public interface ArticleCollectionView extends MvpView {

    void getCollectListSuccess(List<ArticleCollectionBean> list, int page, boolean isLoadMORE);
    void updateCollectionSuccess(ArticleCollectionBean bean);
    void deleteAllCollectionSuccess();
}
