/*
 * Fills a multi-select list of agents, one name per row, with a check icon that reflects the
 * bean's own selected flag. The selection lives on each AgencyBean, not in the adapter: a tap on
 * the row flips the flag and swaps the icon at once. Rebinding then draws the icon again from the
 * flag, so the state survives recycling. It shares its row layout with the store and project
 * choosers.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.AgencyBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 选择经纪人
 */

public class ChooseAgencyAdapter extends BaseRecyclerViewAdapter<AgencyBean> {


    public ChooseAgencyAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_store_or_project_item;
    }

    @Override
    public void convert(ViewHolder holder, final AgencyBean data, int position) {
        TextView name =  holder.getView(R.id.tv_name);
        name.setText(data.getUserName());
        final ImageView select =  holder.getView(R.id.img_select);
        // The icon is set in both branches because a recycled row may still show the previous
        // bean's state.
        if(data.isSelected()){
            select.setImageResource(R.drawable.icon_list_choose_sel);
        }else{
            select.setImageResource(R.drawable.icon_list_choose_def);
        }
        // The whole ll_container is the tap target, and the captured bean and icon are the ones of
        // this bind.
        holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is updated directly instead of asking for a rebind, so the flag and the
                // icon must be changed together here.
                if(data.isSelected()){
                    data.setSelected(false);
                    select.setImageResource(R.drawable.icon_list_choose_def);
                }else {
                    data.setSelected(true);
                    select.setImageResource(R.drawable.icon_list_choose_sel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


}
