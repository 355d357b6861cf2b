/*
 * Deprecated presenter for a StoreFragmentView. getBanner and getData have empty bodies, so
 * calling them has no effect and the paging counters never change.
 */
package com.gardarel.agency.presenter.store;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.store.StoreFragmentView;

@Deprecated
public class StoreFragmentPresenter extends BasePresenter<StoreFragmentView> {
    private int page = 1;
    private int pageSize = 10;

    public void getBanner(String cityId) {
    }

    public void getData(final boolean loadMore, String key) {

    }
}
