/*
 * Fills each row of a share-record list with one viewer: their icon, their nickname, up to three
 * visit lines and a summary of visits and total stay. The visit lines are TextViews built in code
 * inside the ll_time container. The summary adds up the stay time of every log entry, not just the
 * shown ones.
 */
package com.gardarel.agency.adapter.home;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.ShareRecordBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.DensityUtils;
import com.bumptech.glide.Glide;

/**
 * @ClassName ShareRecordAdapter
 **/
public class ShareRecordAdapter extends BaseRecyclerViewAdapter<ShareRecordBean.ViewUserBean> {

    public ShareRecordAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_share_record;
    }

    @Override
    public void convert(final ViewHolder holder, ShareRecordBean.ViewUserBean data, int position) {
        // Loading straight into the header view lets Glide cancel the holder's earlier request
        // when it is rebound, and show the placeholder and error drawables.
        ImageView imgHeader = holder.getView(R.id.img_header);
        Glide.with(mContext)
                .asBitmap()
                .load(data.getViewUserIcon())
                .error(R.drawable.like_default_icon)
                .placeholder(R.drawable.like_default_icon)
                .into(imgHeader);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(data.getViewUserNickname());
        LinearLayout llTime = holder.getView(R.id.ll_time);
        // Recycled holders still hold the visit lines from their previous viewer, so they are
        // cleared before new ones are added; without this the lines would pile up across rebinds.
        llTime.removeAllViews();
        int totalTime = 0;
        for (ShareRecordBean.ViewLogBean bean:data.getViewLogList()){
            // The child count caps the visible lines at three, but the loop keeps going so the
            // total below still counts every log; for example five logs of 10 seconds each show
            // three lines and a total of 50.
            if (llTime.getChildCount()<3){
                TextView timeView = new TextView(mContext);
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(mContext,10));
                timeView.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff4a4a));
                // Each line is the log's creation time in the date_parse7 format, a non-breaking
                // space, then the stay in seconds.
                timeView.setText(DateUtils.milliseconds2String(bean.getCreationDate(),mContext.getString(R.string.date_parse7))
                        +"\u00a0 停留"+bean.getViewResidenceTime()+"S");
                llTime.addView(timeView);
            }
            // Stay times are summed as int over the whole log list, including entries past the
            // third.
            totalTime+=bean.getViewResidenceTime();
        }
        TextView tvNum = holder.getView(R.id.tv_num);
        // The visit count comes from the bean itself and is not the number of log entries counted
        // here.
        tvNum.setText("访问"+data.getVisitCount()+"次，共停留"+totalTime+"秒");
    }

}
