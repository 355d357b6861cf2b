/*
 * Fills each row of the home page's recommended activity or course list from a RecommendBean. Each
 * row shows the first image of the bean's image array as a rounded picture and the bean's title. A
 * video badge appears only for video items.
 */
package com.gardarel.agency.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.home.RecommendBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * @ClassName RecommendAdapter
 * @Description 首页推荐活动或课程
 **/
public class RecommendAdapter extends BaseRecyclerViewAdapter<RecommendBean> {


    public RecommendAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_layout;
    }

    @Override
    public void convert(ViewHolder holder, final RecommendBean data, final int position) {
        ImageView img =  holder.getView(R.id.img_pic);
        TextView tvContent =  holder.getView(R.id.tv_content);
        // Only the first image of the array is used, with img_220_160 given as the fallback
        // drawable.
        ImageUtils.showListRound(mContext,data.getImageArray()[0],img,R.drawable.img_220_160);
        tvContent.setText(data.getTitle());
        ImageView imgVideo =  holder.getView(R.id.img_video);
        // INVISIBLE keeps the badge's space, so rows with and without video line up the same.
        imgVideo.setVisibility(data.isVideo()? View.VISIBLE : View.INVISIBLE);
    }

}
