package com.gardarel.agency.presenter.my;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.my.MyActivityView;

/**
 * Holds paging state starting at page 1, 10 rows per page.
 */
public class MyActivityPresenter extends BasePresenter<MyActivityView> {

    private int page = 1;
    private int pageSize = 10;

    public void getData(final boolean loadMore) {
    }
}
