/*
 * Binds article beans into a recycler list and picks one of two row layouts by how many image URLs
 * each article carries. getItemViewType returns the layout resource itself as the view type.
 * convert repeats the same three-image test, so it only looks up views that the chosen layout
 * holds.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * 文章流适配器
 */

public class ArticleAdapter extends BaseRecyclerViewAdapter<ArticleBean> {

    public ArticleAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly three images selects the three-picture row. Any other count, including more than
        // three, falls to the single-picture layout.
        if (getDatas().get(position).getImageArray().length==3){
            return R.layout.layout_article_item2;
        }else {
            return R.layout.layout_article_item1;
        }
    }

    @Override
    public void convert(ViewHolder holder, ArticleBean articleBean, int position) {
        ((TextView)holder.getView(R.id.tv_title)).setText(articleBean.getTitle());
        ((TextView)holder.getView(R.id.tv_summary)).setText(articleBean.getShortTitle());
        ((TextView)holder.getView(R.id.tv_read_num)).setText(articleBean.getClickRate() + "阅读");
        ((TextView)holder.getView(R.id.tv_data)).setText(DateUtils.milliseconds2String(articleBean.getReleaseDate(), mContext.getString(R.string.date_parse4)));
        String[] image = articleBean.getImageArray();
        // This is the same test as getItemViewType, so the img_pic1 to img_pic3 ids are only
        // fetched for rows typed as three-picture.
        if (image.length==3){
            ImageView img1 = ((ImageView) holder.getView(R.id.img_pic1));
            ImageView img2 = ((ImageView) holder.getView(R.id.img_pic2));
            ImageView img3 = ((ImageView) holder.getView(R.id.img_pic3));
            ImageUtils.showListRound(mContext,image[0],img1,R.drawable.img_220_160);
            ImageUtils.showListRound(mContext,image[1],img2,R.drawable.img_220_160);
            ImageUtils.showListRound(mContext,image[2],img3,R.drawable.img_220_160);
        }else {
            ImageView img = ((ImageView) holder.getView(R.id.img_pic));
            // The single-picture row shows only the first URL of the array.
            ImageUtils.showListRound(mContext,image[0],img,R.drawable.img_220_160);
            ImageView bzSign = ((ImageView) holder.getView(R.id.img_video));
            // INVISIBLE rather than GONE keeps the video badge's space in the row when the article
            // is not a video.
            bzSign.setVisibility(articleBean.isVideo()?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_article_item1;
    }
}
