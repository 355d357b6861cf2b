/*
 * Deprecated presenter for a UnionUniversityView. getBanner and getListData have empty bodies, so
 * calls do nothing and the paging counters stay at their initial values.
 */
package com.gardarel.agency.presenter.uuniversity;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.uuniversity.UnionUniversityView;

@Deprecated
public class UnionUniversityPresenter extends BasePresenter<UnionUniversityView> {
    private int page =1;
    private int pageSize = 10;

    public void getBanner(String cityId) {

    }

    public void getListData(String cityId, final boolean loadMore) {

    }
}
