/*
 * Fills each row of an agent management list with the store name, the agent's name and their phone
 * number. Tapping the tv_agency_dp view passes the row's AgencyBean to the IListener given at
 * construction. The click is then also reported to the Sensors Analytics auto-tracking helper.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @ClassName AgencyManagerAdapter
 **/
public class AgencyManagerAdapter extends BaseRecyclerViewAdapter<AgencyBean> {

    /**
     * Set once in the constructor; may be null, in which case taps only get tracked.
     */
    private IListener listener;

    public AgencyManagerAdapter(Context context, int headersSize,IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_agency_manager_layout;
    }

    @Override
    public void convert(ViewHolder holder, final AgencyBean data, int position) {
        TextView tvStore =  holder.getView(R.id.tv_store_name);
        TextView tvAgency =  holder.getView(R.id.tv_agency_name);
        TextView tvAgencyPhone =  holder.getView(R.id.tv_agency_phone);
        tvStore.setText(data.getStoreName());
        tvAgency.setText(data.getUserName());
        tvAgencyPhone.setText(data.getTelephone());
        // A new listener is set on every bind, so a recycled row always reports the bean it now
        // shows rather than an older one.
        holder.getView(R.id.tv_agency_dp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be built without a listener.
                if(listener!=null){
                    listener.onClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

     /**
      * Callback through which the hosting screen receives the AgencyBean of the row whose
      * tv_agency_dp view was tapped.
      */
     public interface IListener{
        void onClick(AgencyBean bean);
    }
}
