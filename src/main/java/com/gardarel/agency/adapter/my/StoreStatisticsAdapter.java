/*
 * Fills a store statistics list: each row shows the store name, the store code, the manager with
 * their phone, and the agent count. Empty values are replaced with the text "无" instead of being
 * left blank.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.StoreDataBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

public class StoreStatisticsAdapter extends BaseRecyclerViewAdapter<StoreDataBean> {


    public StoreStatisticsAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_store_statistics_item;
    }

    @Override
    public void convert(ViewHolder holder, StoreDataBean data, int position) {
        TextView tvStoreName = holder.getView(R.id.tv_store_name);
        tvStoreName.setText(data.getStoreName());
        TextView tvStoreCode = holder.getView(R.id.tv_store_code);
        tvStoreCode.setText(data.getStoreCode());
        TextView tvStoreManager = holder.getView(R.id.tv_store_manager);
        // The manager line depends only on the user name: when it is set, the name and telephone
        // are joined with two spaces, even if the telephone is empty.
        if (TextUtils.isEmpty(data.getUserName())){
            tvStoreManager.setText("无");
        }else {
            tvStoreManager.setText(data.getUserName()+"  "+data.getTelephone());
        }
        TextView tvStoreAgency = holder.getView(R.id.tv_store_agency);
        // The agent count is a string here; "5" is shown as "5人", and an empty or null count is
        // shown as "无".
        if (TextUtils.isEmpty(data.getAgentCount())){
            tvStoreAgency.setText("无");
        }else {
            tvStoreAgency.setText(data.getAgentCount()+"人");
        }
    }

    public interface IListener{
    }
}
