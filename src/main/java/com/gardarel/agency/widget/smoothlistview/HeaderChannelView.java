/*
 * Adds a header with two shortcuts, one for reporting a customer and one for opening the user's
 * collection. Every tap goes through onClick, which launches the matching screen and then reports
 * the click to the tracking helper. Reporting needs the user to have a store: if the store name is
 * empty, a dialog offers to bind a store instead.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.houses.MyCollectionActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 搜房
 */
public class HeaderChannelView extends HeaderViewInterface<String> implements View.OnClickListener {

    /**
     * A single dialog instance, re-initialised each time a report tap is blocked.
     */
    private CommonDialog mDialog = new CommonDialog();

    public HeaderChannelView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String head, ListView listView) {
        View searchLayout = mInflate.inflate(R.layout.header_channel_layout, listView, false);
        searchLayout.findViewById(R.id.houses_channel_report).setOnClickListener(this);
        searchLayout.findViewById(R.id.houses_channel_collect).setOnClickListener(this);
        listView.addHeaderView(searchLayout);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.houses_channel_report:
                // With no store name, the report screen is not opened and the bind-store dialog is
                // shown. Its first listener opens the binding screen and closes the dialog; the
                // second only closes it. Each listener reports its own click.
                if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
                    mDialog.init(mContext, "", "账号无法报备！\n绑定门店，方能报备", "稍后绑定", "绑定门店", false);
                    mDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent setings = new Intent(mContext, BindStoreCodeActivity.class);
                            mContext.startActivity(setings);
                            mDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);

                        }
                    });
                    // Leaves the switch without opening the report screen; the tracking call after
                    // the switch still runs.
                    break;
                }
                // 人脉报备
                Intent reportCustomer = new Intent(mContext, ReportCustomerActivity.class);
                //点击报备进入
                reportCustomer.putExtra("source", 0);
                // The report screen is opened with source 0.
                mContext.startActivity(reportCustomer);
                break;
            case R.id.houses_channel_collect:
                // 跳转我的收藏
                Intent intent_collection = new Intent(mContext, MyCollectionActivity.class);
                mContext.startActivity(intent_collection);
                break;
        }
        // Runs for every tap that leaves the switch, whether it opened a screen or showed the
        // dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
