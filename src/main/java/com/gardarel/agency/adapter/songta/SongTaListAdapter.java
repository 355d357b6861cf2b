/*
 * Renders SongTaBean items in a recycler list with a fixed row layout. Each row gets a rounded
 * cover image, the name, a price range and a commission range, plus a share icon. setPrice formats
 * both ranges. Taps on the share icon and on the whole row go to the IClickListener given at
 * construction, and each tap is also reported to the Sensors Data click tracker.
 */
package com.gardarel.agency.adapter.songta;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.songta.SongTaBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SongTaListAdapter extends BaseRecyclerViewAdapter<SongTaBean> {

    private IClickListener listener;
    public SongTaListAdapter(Context context, int headersSize, IClickListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_songta_item;
    }

    @Override
    public void convert(ViewHolder holder, SongTaBean data, int position) {
        // The bean is fetched again through getItem(position) and made final so the two click
        // listeners below can capture it.
        final SongTaBean bean = getItem(position);
        ImageView img_pic = holder.getView(R.id.img_pic);
        ImageUtils.showListRoundOnlyBitmap(mContext,bean.getTitleIcon(),img_pic,R.drawable.img_190_150);

        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean.getSlName());

        //价格
        TextView tv_price = holder.getView(R.id.tv_price);
        setPrice(tv_price,bean.getMinPrice(),bean.getMaxPrice());

        //赚角
        TextView tv_share_gain = holder.getView(R.id.tv_share_gain);
        setPrice(tv_share_gain,bean.getMinCommission(),bean.getMaxCommission());

        ImageView img_share = holder.getView(R.id.img_share);
        // Visibility is set on every bind, so a reused row view shows the icon regardless of its
        // earlier state.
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
     * Formats a ￥ amount or range. When either end is zero, only the other one is shown: min 0 and
     * max 25.5 give "￥" + subZeroAndDot(25.5). When both ends are zero, max is printed. Equal
     * non-zero ends still print as a range, e.g. min 12 and max 12 give "￥12~￥12".
     */
    private void setPrice(TextView textView,double minPrice,double maxPrice){
        if(minPrice == 0 || maxPrice == 0){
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
     * Both callbacks receive the bean bound to the row rather than its position, so the receiver
     * needs no lookup.
     */
    public interface IClickListener{
        void onShareClick(SongTaBean bean);
        void onItemClick(SongTaBean bean);

    }
}
