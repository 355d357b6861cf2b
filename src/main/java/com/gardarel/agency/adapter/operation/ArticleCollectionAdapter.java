/*
 * Binds collected articles into a list that can switch into an edit mode, where each row shows a
 * select area that asks for removal. changeState sets the shared edit flag and rebinds every row,
 * and convert reads that flag to show or hide the select area. The row layout follows the detail
 * object's title-image-type flag, checked both in getItemViewType and convert. Removal goes out
 * through IListener, so the host decides how the item is removed.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.operation.ArticleCollectionBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ArticleCollectionAdapter extends BaseRecyclerViewAdapter<ArticleCollectionBean> {
    /**
     * Receives the bean of a tapped select area; the adapter itself never removes data.
     */
    private IListener listener;
    /**
     * Edit mode flag. It stays false until changeState is called.
     */
    private boolean edit;
    public interface IListener {
        void deleteItem(ArticleCollectionBean articleCollectionBean);
    }
    public ArticleCollectionAdapter(Context context, int headersSize, IListener listener) {
        super(context, headersSize);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // True picks the three-picture layout; false picks the single-picture layout.
        if (getDatas().get(position).getDetailDTO().getTitleImgType()){
            return R.layout.layout_article_collection_item2;
        }else {

            return R.layout.layout_article_collection_item1;
        }
    }

    @Override
    public void convert(ViewHolder holder, final ArticleCollectionBean articleCollectionBean, int position) {
        View rlSelect = holder.getView(R.id.rl_select);
        // GONE collapses the select area outside edit mode, so it takes no space in the row.
        rlSelect.setVisibility(edit ? View.VISIBLE : View.GONE);
        ((TextView)holder.getView(R.id.tv_title)).setText(articleCollectionBean.getDetailDTO().getTitle());
        ((TextView)holder.getView(R.id.tv_summary)).setText(articleCollectionBean.getDetailDTO().getShortTitle());
        ((TextView)holder.getView(R.id.tv_read_num)).setText(articleCollectionBean.getDetailDTO().getClickRate()+"阅读");
        ((TextView)holder.getView(R.id.tv_data)).setText(DateUtils.milliseconds2String(articleCollectionBean.getDetailDTO().getReleaseDate(), mContext.getString(R.string.date_parse4)));
        // This is the same flag getItemViewType used, so the three picture ids are only looked up
        // on the three-picture row.
        if (getDatas().get(position).getDetailDTO().getTitleImgType()){
            ImageView img1 = ((ImageView) holder.getView(R.id.img_pic1));
            ImageView img2 = ((ImageView) holder.getView(R.id.img_pic2));
            ImageView img3 = ((ImageView) holder.getView(R.id.img_pic3));
            // Takes the first three entries of the content picture list. The three-picture branch
            // therefore needs that list to hold at least three items.
            ImageUtils.showListRound(mContext,articleCollectionBean.getDetailDTO().getContentPicList().get(0).getAliPicURL(),img1,R.drawable.img_220_160);
            ImageUtils.showListRound(mContext,articleCollectionBean.getDetailDTO().getContentPicList().get(1).getAliPicURL(),img2,R.drawable.img_220_160);
            ImageUtils.showListRound(mContext,articleCollectionBean.getDetailDTO().getContentPicList().get(2).getAliPicURL(),img3,R.drawable.img_220_160);
        }else {
            ImageView img = ((ImageView) holder.getView(R.id.img_pic));
            // The single-picture row uses the detail's background image, not the content picture
            // list.
            ImageUtils.showListRound(mContext,articleCollectionBean.getDetailDTO().getAliBgImg(),img,R.drawable.img_220_160);
            ImageView bzSign = ((ImageView) holder.getView(R.id.img_video));
            bzSign.setVisibility(articleCollectionBean.getDetailDTO().isVideo()? View.VISIBLE : View.INVISIBLE);
        }

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a tap reports the article now shown.
        holder.getView(R.id.rl_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteItem(articleCollectionBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    /**
     * Storing the flag alone does not redraw visible rows. notifyDataSetChanged makes each row
     * rebind through convert with the new value.
     */
    public void changeState(boolean checkState){
        this.edit =checkState;
        notifyDataSetChanged();
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_article_collection_item1;
    }
}
