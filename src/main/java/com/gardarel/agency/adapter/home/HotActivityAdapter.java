/*
 * Fills each row of the home page's popular league-activity list from a HotActivityBean. The first
 * image of the bean's image array is loaded as a rounded picture, and a video badge is shown only
 * when the bean marks the item as a video.
 */
package com.gardarel.agency.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.home.HotActivityBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * @ClassName HotActivityAdapter
 * @Description 首页热门联盟活动
 **/
public class HotActivityAdapter extends BaseRecyclerViewAdapter<HotActivityBean> {

    public HotActivityAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hot_activity_layout;
    }

    @Override
    public void convert(ViewHolder holder, final HotActivityBean data, final int position) {
        ImageView img =  holder.getView(R.id.img_pic);
        // Only the first entry of the image array is shown; img_220_160 is the fallback drawable
        // handed to the image loader.
        ImageUtils.showListRound(mContext,data.getImageArray()[0],img,R.drawable.img_220_160);
        ImageView imgVideo =  holder.getView(R.id.img_video);
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so video and non-video
        // rows keep the same shape.
        imgVideo.setVisibility(data.isVideo()? View.VISIBLE : View.INVISIBLE);
    }

}
