package com.gardarel.agency.presenter.orders;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.orders.SongTaOrdersDetailView;

public class SongTaOrdersDetailPresenter extends BasePresenter<SongTaOrdersDetailView> {

    public void getData(String id) {
    }
}
