/*
 * Fills a multi-select list of stores, one store name per row, with a check icon drawn from the
 * StoreBean's selected flag. A tap on the row flips the flag on the bean and swaps the icon
 * straight away. The chosen stores are therefore whichever beans have the flag set. It shares its
 * row layout with the agent and project choosers.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 选择门店
 */

public class ChooseStoreAdapter extends BaseRecyclerViewAdapter<StoreBean> {


    public ChooseStoreAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_store_or_project_item;
    }

    @Override
    public void convert(ViewHolder holder, final StoreBean data, int position) {
        TextView name =  holder.getView(R.id.tv_name);
       name.setText(data.getStoreName());
        final ImageView select =  holder.getView(R.id.img_select);
        // The icon is set in both cases so a recycled row shows this store's state, not the last
        // one's.
        if(data.isSelected()){
            select.setImageResource(R.drawable.icon_list_choose_sel);
        }else{
            select.setImageResource(R.drawable.icon_list_choose_def);
        }
        // The row container is rebound to the current bean each time, so taps always toggle the
        // store shown.
        holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No rebind follows the tap, so the flag and the icon must be kept in step here by
                // hand.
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
