/*
 * Binds the same SongTa rows as the recycler adapter, but on GeneralAdapter, with the layout id
 * and item list passed in through the constructor. Each row shows a rounded cover, the name, a
 * price range and a commission range, plus a share icon. Share and whole-row taps go to
 * IClickListener and are recorded by the Sensors Data tracker.
 */
package com.gardarel.agency.adapter.songta;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.GeneralAdapter;
import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SongTaListviewAdapter extends GeneralAdapter<SongTaBean> {

    private IClickListener listener;

    public SongTaListviewAdapter(Context ctx, int itemLayoutId, List<SongTaBean> data, IClickListener listener) {
        super(ctx, itemLayoutId, data);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, SongTaBean item, int position) {
        // The bean is final so the click listeners created below can capture it; the item
        // parameter is not used.
        final SongTaBean bean = getItem(position);

        ImageView img_pic = holder.getView(R.id.img_pic);
        ImageUtils.showListRoundOnlyBitmap(getContext(),bean.getTitleIcon(),img_pic,R.drawable.img_190_150);

        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean.getSlName());

        //价格
        TextView tv_price = holder.getView(R.id.tv_price);
        setPrice(tv_price,bean.getMinPrice(),bean.getMaxPrice());

        //赚角
        TextView tv_share_gain = holder.getView(R.id.tv_share_gain);
        setPrice(tv_share_gain,bean.getMinCommission(),bean.getMaxCommission());

        ImageView img_share = holder.getView(R.id.img_share);
        // Set to visible on each bind, since row views can be reused across positions.
        img_share.setVisibility(View.VISIBLE);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Differs from the recycler adapter's version: equal non-zero ends also collapse to one
     * amount. So min 12 and max 12 show a single ￥ value, while min 8 and max 15 show "￥8~￥15".
     * When both are zero, max (0) is printed.
     */
    private void setPrice(TextView textView, double minPrice, double maxPrice){
        if(minPrice == 0 || maxPrice == 0 || minPrice == maxPrice){
            if(minPrice != 0){
                textView.setText("￥" + AmountUtils.subZeroAndDot(minPrice));
            } else {
                textView.setText("￥" + AmountUtils.subZeroAndDot(maxPrice));
            }
        } else {
            textView.setText("￥" + AmountUtils.subZeroAndDot(minPrice) + "~￥" + AmountUtils.subZeroAndDot(maxPrice));
        }
    }

    /**
     * The callbacks carry the bound bean, which lets the receiver act without mapping a position
     * back to data.
     */
    public interface IClickListener{
        void onShareClick(SongTaBean bean);
        void onItemClick(SongTaBean bean);

    }

}
