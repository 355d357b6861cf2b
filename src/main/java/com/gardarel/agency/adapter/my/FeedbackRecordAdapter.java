/*
 * Fills a feedback history list: each row shows the question type, the processing state, the
 * description, the submit time, the contact and up to three rounded thumbnails. The type and state
 * are stored on the bean as codes and turned into display text through the two maps given at
 * construction.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.FeedbackRecordBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

import java.util.Map;

/**
 * @ClassName FeedbackRecordAdapter
 **/
public class FeedbackRecordAdapter extends BaseRecyclerViewAdapter<FeedbackRecordBean> {

    /**
     * Maps a question-type code from the bean to the label shown in tv_type.
     */
    private Map<String,String> typeMaps;
    /**
     * Maps a feedback-status code from the bean to the label shown in tv_state.
     */
    private Map<String,String> resultMaps;
    public FeedbackRecordAdapter(Context context, int headersSize,Map<String,String> typeMaps,Map<String,String> resultMaps) {
        super(context, headersSize);
        this.typeMaps = typeMaps;
        this.resultMaps = resultMaps;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback_record;
    }

    @Override
    public void convert(ViewHolder holder, FeedbackRecordBean data, int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvState = holder.getView(R.id.tv_state);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvContact = holder.getView(R.id.tv_contact);
        // The codes are looked up as given, so a code not present in the map yields null from get.
        tvType.setText(typeMaps.get(data.getQuestionType()));
        tvState.setText(resultMaps.get(data.getFeedbackStatus()));
        tvContent.setText(data.getDescription());
        // The submit time is formatted with the date_parse5 pattern.
        tvTime.setText(DateUtils.milliseconds2String(data.getSubmitTime(),mContext.getString(R.string.date_parse5)));
        tvContact.setText(data.getContact());
        ImageView imgPic1 = holder.getView(R.id.img_pic1);
        ImageView imgPic2 = holder.getView(R.id.img_pic2);
        ImageView imgPic3 = holder.getView(R.id.img_pic3);
       // The image slots are set up after the text fields, from the same bean's picture list.
       initFeedbackImage(data,imgPic1,imgPic2,imgPic3);
    }

    /**
     * Shows one image slot per picture, up to three, and sets the visibility of every slot in each
     * branch. Recycled rows may still have slots visible from a row with more pictures. Slots
     * without a picture are GONE, so they take no space.
     */
    private void initFeedbackImage(FeedbackRecordBean bean, ImageView imgPic1, ImageView imgPic2, ImageView imgPic3){
        // Three or more pictures fill all three slots with the first three URLs; a list of five
        // shows pictures 0 to 2 and the rest are not shown.
        if (bean.getFeedbackPicList().size()>=3){
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.VISIBLE);
            imgPic3.setVisibility(View.VISIBLE);
            ImageUtils.showListRound( mContext,bean.getFeedbackPicList().get(0).getAliAttUrl(),imgPic1,R.drawable.img_220_160);
            ImageUtils.showListRound( mContext,bean.getFeedbackPicList().get(1).getAliAttUrl(),imgPic2,R.drawable.img_220_160);
            ImageUtils.showListRound( mContext,bean.getFeedbackPicList().get(2).getAliAttUrl(),imgPic3,R.drawable.img_220_160);
        }else if (bean.getFeedbackPicList().size()==2){
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.VISIBLE);
            imgPic3.setVisibility(View.GONE);
            ImageUtils.showListRound( mContext,bean.getFeedbackPicList().get(0).getAliAttUrl(),imgPic1,R.drawable.img_220_160);
            ImageUtils.showListRound( mContext,bean.getFeedbackPicList().get(1).getAliAttUrl(),imgPic2,R.drawable.img_220_160);
        }else if (bean.getFeedbackPicList().size()==1){
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);
            ImageUtils.showListRound( mContext,bean.getFeedbackPicList().get(0).getAliAttUrl(),imgPic1,R.drawable.img_220_160);
        }else if (bean.getFeedbackPicList().size()==0){
            imgPic1.setVisibility(View.GONE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);
        }
    }

}
