/*
 * Binds the saved-collection list: cover image or placeholder, title, and project count. Each
 * row's share, edit and delete buttons report the row position and an action code to one optional
 * listener, and every tap is then tracked by SensorsDataAutoTrackHelper. The constructor passes no
 * data list to GeneralAdapter.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 功能：收藏表单
 */

public class CollectFormAdapter extends GeneralAdapter<CollectFormBean>{
    /**
     * Single receiver for all three row buttons; while null, taps are only tracked.
     */
    private OnItemOperatListenner listenner;

    public void setOnItemOperatListenner(OnItemOperatListenner listenner) {
        this.listenner = listenner;
    }

    public CollectFormAdapter(Context context) {
        // null is passed as the initial data list.
        super(context,R.layout.collect_form_item,null);
    }

    @Override
    public void convert(ViewHolder holder, CollectFormBean collectFormBean, final int position) {
        ImageView img = (ImageView) holder.getView(R.id.collect_item_img);
        TextView name = (TextView) holder.getView(R.id.form_item_name);
        TextView num = (TextView) holder.getView(R.id.form_item_num);
        // An empty cover URL skips loading and shows the placeholder directly; otherwise
        // ImageUtils is given both a placeholder and an error drawable.
        if (CommonUtils.isNotEmpty(collectFormBean.getCoverImgUrl())) {
            ImageUtils.show(collectFormBean.getCoverImgUrl(), img,
                    R.drawable.image_placeholder_200_150, R.drawable.image_error_200_150);
        } else {
            img.setImageResource(R.drawable.image_placeholder_200_150);
        }
        name.setText(collectFormBean.getBookMarkTitle());
        // The project count is followed by the character 盘, e.g. 12 gives "12盘".
        num.setText(collectFormBean.getProjectCount()+"盘");
        // 操作类型：0 分享，1 编辑，2 删除
        holder.getView(R.id.form_item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null){
                    // position is the final parameter captured at bind time, so the listener
                    // receives the row index from the most recent bind.
                    listenner.onItemAction(position, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.getView(R.id.form_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null){
                    listenner.onItemAction(position, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.getView(R.id.form_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null){
                    listenner.onItemAction(position, 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The receiver tells the three buttons apart only by the action value.
     */
    public interface OnItemOperatListenner{
        void onItemAction(int position, int action);
    }

}
