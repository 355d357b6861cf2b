/*
 * Adds the home-page header with four tiles. onClick sends each tap to its screen and then reports
 * the tap to the tracking helper. Only the new-house tile checks login: when no login token is
 * saved, it opens the login screen instead.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.NewHouseActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.orders.SongTaOrdersActivity;
import com.gardarel.agency.activity.songta.SongTaSearchActivity;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 首页自定义 生意通模块  headerview
 */

public class MainHeaderChannelView extends HeaderViewInterface<String> implements View.OnClickListener {

    /**
     * Dialog instance held by this header; the shown methods never display it.
     */
    private CommonDialog mDialog = new CommonDialog();
    private CityAddressDao cityAddressDao;

    public MainHeaderChannelView(Activity context, CityAddressDao cityAddressDao) {
        super(context);
        this.cityAddressDao = cityAddressDao;
    }

    @Override
    protected void getView(String head, ListView listView) {
        View searchLayout = mInflate.inflate(R.layout.main_header_channel_layout, listView, false);
        searchLayout.findViewById(R.id.main_channel_new_house_ll).setOnClickListener(this);
        searchLayout.findViewById(R.id.main_channel_songta_ll).setOnClickListener(this);
        searchLayout.findViewById(R.id.main_channel_shengzei_ll).setOnClickListener(this);
        searchLayout.findViewById(R.id.main_channel_old_house_ll).setOnClickListener(this);
        listView.addHeaderView(searchLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_channel_new_house_ll://搜楼盘

                // Login is judged by the token stored under SPUtils.LOGIN_TOKEN. A missing value
                // reads as the default "" and counts as empty, which opens the login screen; the
                // break then skips the new-house screen.
                if (CommonUtils.isEmpty(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""))) {
                    Intent it = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(it);
                    break;
                }
                Intent newhouse = new Intent(mContext, NewHouseActivity.class);
                mContext.startActivity(newhouse);
                break;
            case R.id.main_channel_old_house_ll:
                // The old-house tile opens the SongTa orders screen through that activity's static
                // starter.
                SongTaOrdersActivity.toActivity(mContext);
                break;
            case R.id.main_channel_shengzei_ll:
                shengzeLaunch();
                break;
            case R.id.main_channel_songta_ll://搜生意通

                // The SongTa tile opens its search screen through that activity's static starter.
                SongTaSearchActivity.toActivity(mContext);

                break;

        }
        // Reached after every case, including the login redirect, so each tile tap is tracked
        // exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void shengzeLaunch() {
    }
}
