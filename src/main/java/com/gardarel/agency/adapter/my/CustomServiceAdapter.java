/*
 * Fills a customer service contact list with each contact's real name and area. Tapping the call
 * icon hands the contact's mobile number to the IListener given at construction. The tap is then
 * reported to the Sensors Analytics auto-tracking helper.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.CustomServiceBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @ClassName CustomServiceAdapter
 * @Description 我的客服
 **/
public class CustomServiceAdapter extends BaseRecyclerViewAdapter<CustomServiceBean> {
    /**
     * Set once in the constructor and called on every call-icon tap.
     */
    private IListener listener;
    public CustomServiceAdapter(Context context, int headersSize,IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_custom_service;
    }

    @Override
    public void convert(ViewHolder holder, final CustomServiceBean data, final int position) {
        TextView name =  holder.getView(R.id.tv_name);
        name.setText(data.getTruename());
        TextView area =  holder.getView(R.id.tv_area);
        area.setText(data.getWuOuName());
        ImageView imgCall =  holder.getView(R.id.img_call);
        // The listener is set again on each bind so it passes the number of the contact now shown
        // in this row.
        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.call(data.getMobiletel());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Callback through which the hosting screen receives the phone number to call.
     */
    public interface IListener{
        void call(String phone);
    }

}
