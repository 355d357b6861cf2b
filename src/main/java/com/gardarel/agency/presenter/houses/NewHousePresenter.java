package com.gardarel.agency.presenter.houses;

import android.content.Context;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.houses.NewHouseView;

/**
 * Presenter of the old two-tab "new houses + customers" screen (NewHouseActivity). The tabs load
 * their own data, so it only holds the screen while it is attached.
 */
public class NewHousePresenter extends BasePresenter<NewHouseView> {

    private Context mContext;

    public NewHousePresenter(Context context) {
        this.mContext = context;
    }
}
