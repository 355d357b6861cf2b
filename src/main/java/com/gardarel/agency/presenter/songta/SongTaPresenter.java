package com.gardarel.agency.presenter.songta;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.songta.SongTaActivityView;

public class SongTaPresenter extends BasePresenter<SongTaActivityView> {

    /**
     * page is 1-based with 10 rows per page, as in the settlement list presenters.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * 获取数据
     *
     * @param loadMore 是否加载更多
     */
    public void getData(final boolean loadMore) {
    }
}
