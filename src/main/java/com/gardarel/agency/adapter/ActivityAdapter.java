/*
 * Fills each cell of the home-page activity strip with an image and a title, and sets every cell
 * to a quarter of the screen width. The image is the activity thumbnail, loaded through
 * ImageUtils. When there is no thumbnail, the image is one of eight local fallback drawables
 * picked by the row position. The constructor stores the context and the fallback table, and
 * convert reads both each time a cell is bound.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.ActivityBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.widget.RoundImageView;

import java.util.List;

/**
 * 首页活动列表
 */
public class ActivityAdapter extends GeneralAdapter<ActivityBean> {
    private Context mContext;

    /**
     * Fallback pictures for activities without a thumbnail, indexed by position % 8 in convert.
     */
    private int[] defaultImgs;

    public ActivityAdapter(Context context, List<ActivityBean> data) {
        super(context, R.layout.header_activity_item, data);
        mContext = context;
        defaultImgs = new int[]{
                R.drawable.icon_blur_act1
                , R.drawable.icon_blur_act2
                , R.drawable.icon_blur_act3
                , R.drawable.icon_blur_act4
                , R.drawable.icon_blur_act5
                , R.drawable.icon_blur_act6
                , R.drawable.icon_blur_act7
                , R.drawable.icon_blur_act8
        };
    }

    @Override
    public void convert(ViewHolder holder, ActivityBean bean, int position) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.header_activity_item_rl);
        ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
        // The width is a quarter of the screen in pixels, e.g. 1080 px wide gives 270 px per cell.
        // The convert view's layout params are reused and then applied to the inner
        // RelativeLayout.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels / 4;
        layout.setLayoutParams(params);
        TextView name = (TextView) holder.getView(R.id.header_activity_item_name);
        RoundImageView img = (RoundImageView) holder.getView(R.id.header_activity_item_img);
        if (bean.getThumb() != null) {
            // Sets a local image before ImageUtils.show is asked to load the thumbnail, so a
            // recycled cell does not keep showing the previous item's picture.
            img.setImageResource(R.drawable.icon_act1);
            ImageUtils.show(bean.getThumb(), img);
        } else {
            // The modulo cycles through the eight fallbacks, e.g. position 9 gives index 1, which
            // is icon_blur_act2.
            img.setImageResource(defaultImgs[position % 8]);
        }

        if (bean.getTitle() != null) {
            name.setText(bean.getTitle());
        } else {
            // A fixed placeholder title is shown when the activity has none.
            name.setText("敬请期待");
        }
    }

}
