/*
 * Binds collected houses into a list with the same edit-mode pattern as the article collection.
 * changeState sets the edit flag and rebinds all rows, convert shows the select area from it, and
 * a tap on that area hands the house to IListener. Each row shows an image, an address built from
 * city and area, and a name. The price line is labelled by whether the sale type is "rent" and
 * shows a pending text when no average price is set. Commission views are hidden on every bind.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HouseCollectionAdapter extends BaseRecyclerViewAdapter<CollectHouseBean> {
    private IListener listener;
    private boolean edit;
    public interface IListener {
        void deleteItem(CollectHouseBean housesCollectionBean);
    }
    public HouseCollectionAdapter(Context context, int headersSize, IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final CollectHouseBean housesCollectionBean, int position) {
        // GONE outside edit mode, so the select area takes no row space.
        holder.getView(R.id.rl_select).setVisibility(edit ? View.VISIBLE : View.GONE);
        // Each bind replaces the listener, so a tap always reports the house currently in this
        // row.
        holder.getView(R.id.rl_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteItem(housesCollectionBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageUtils.showListRound(mContext,housesCollectionBean.getImagePath(), (ImageView) holder.getView(R.id.img_pic),R.drawable.img_220_160);

        //城市和区
        String area = housesCollectionBean.getArea();
        // The area is appended to the city only when it is not empty. For example, city "A" and
        // area "B" show "AB"; with an empty area only "A" is shown.
        if (CommonUtils.isNotEmpty(area)) {
            ((TextView)holder.getView(R.id.tv_address)).setText(housesCollectionBean.getCity()+area);
        } else {
            ((TextView)holder.getView(R.id.tv_address)).setText(housesCollectionBean.getCity());
        }

        // Collection content, when present, takes the name slot ahead of the project extend name.
        if (CommonUtils.isNotEmpty(housesCollectionBean.getCollectionContent())) {
            ((TextView)holder.getView(R.id.tv_name)).setText(housesCollectionBean.getCollectionContent());
        }else {
            ((TextView)holder.getView(R.id.tv_name)).setText(housesCollectionBean.getProjectExtendName());
        }
        //价格
        if (CommonUtils.isNotEmpty(CommonUtils.string2String(housesCollectionBean.getAveragePriceStr()))) {
            ((TextView)holder.getView(R.id.tv_price)).setText(Html.fromHtml((housesCollectionBean.getSaleType().equals("rent")?"租金":"均价")+"：<font color=\"#44bfd5\">" + CommonUtils.string2String(housesCollectionBean.getAveragePriceStr()) +"</font>"+housesCollectionBean.getPriceDescName()));
        }else {
            ((TextView)holder.getView(R.id.tv_price)).setText(Html.fromHtml((housesCollectionBean.getSaleType().equals("rent")?"租金":"均价")+"：待定"));
        }
        //佣金
        holder.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        // Both commission views are set INVISIBLE on every bind, so they keep their space but
        // never show.
        holder.getView(R.id.tv_commission_tip).setVisibility(View.INVISIBLE);
    }

    /**
     * notifyDataSetChanged is needed so that visible rows rebind and pick up the new edit flag.
     */
    public void changeState(boolean checkState){
        this.edit =checkState;
        notifyDataSetChanged();
    }
    @Override
    public int getLayoutId() {
        // Every row uses this single house layout.
        return  R.layout.layout_house_collection_item;
    }
}
