/*
 * Shows one submitted feedback record, fetched by id, with its type, text, contact, times,
 * handling result and up to three pictures each for the submission and the reply. The id arrives
 * as an Intent extra set by toActivity(). init() reads that id and builds a code-to-label map of
 * feedback types from the local FlexValue table. getData() posts the id as JSON, and on success
 * the returned record is stored in bean and the views are filled through setData(). setData()
 * reads both typeMaps and bean, so init() must have run before the response arrives.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.my.FeedbackRecordBean;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackDetailActivity extends BaseActivity {

     /**
      * Extra key under which toActivity() stores the feedback id and init() reads it back.
      */
     public static final String DATA = "feedbackId";

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_pic1)
    ImageView imgPic1;
    @BindView(R.id.img_pic2)
    ImageView imgPic2;
    @BindView(R.id.img_pic3)
    ImageView imgPic3;
    @BindView(R.id.tv_opinion)
    TextView tvOpinion;
    @BindView(R.id.img_result_pic1)
    ImageView imgResultPic1;
    @BindView(R.id.img_result_pic2)
    ImageView imgResultPic2;
    @BindView(R.id.img_result_pic3)
    ImageView imgResultPic3;
    @BindView(R.id.tv_opinion_time)
    TextView tvOpinionTime;

    /**
     * Maps a feedback-type code to its display label and is filled in init(). Codes whose meaning
     * is empty are not added, so their records show no type text.
     */
    private Map<String, String> typeMaps;
    private String feedbackId;
    /**
     * Record from the last successful response, null until then. Every view-filling method reads
     * it.
     */
    private FeedbackRecordBean bean;


    public static void toActivity(Context context,String feedbackId) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        intent.putExtra(DATA, feedbackId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_detail;
    }


    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);
        // Null when the activity is started without the extra.
        feedbackId = getIntent().getStringExtra(DATA);
        FlexValueDao flexValueDao = new FlexValueDao(getHelper());
        List<FlexValue> result = flexValueDao.queryByColumn("flexValueSetName", Constant.FEED_BACK_TYPE);

        typeMaps = new HashMap<>();
        for(int i=0;i<result.size();i++) {
            // Rows that are null or lack a meaning are left out, and a later row with the same
            // code overwrites an earlier one.
            if (result.get(i) != null && !TextUtils.isEmpty(result.get(i).getFlexValueMeaning())) {
                typeMaps.put(result.get(i).getFlexValue(), result.get(i).getFlexValueMeaning());
            }
        }

    }

    @Override
    protected void getData() {
        getFeedbackRecord();
    }

    private void setData() {
        // An unknown type code gives null from the map, which leaves the label empty.
        tvType.setText(typeMaps.get(bean.getQuestionType()));
        // The status label gets the same fixed text for every record; it is not read from bean.
        tvState.setText("已处理");
        tvContent.setText(bean.getDescription());
        tvContact.setText(bean.getContact());
        tvOpinion.setText(bean.getHandleResult());
        // Both timestamps are millisecond values formatted with the pattern from the date_parse5
        // string resource.
        tvTime.setText(DateUtils.milliseconds2String(bean.getSubmitTime(),mContext.getString(R.string.date_parse5)));
        tvOpinionTime.setText(DateUtils.milliseconds2String(bean.getHandleTime(),mContext.getString(R.string.date_parse5)));
        initFeedbackImage();
        initHandleImage();

    }

    /**
     * Fills the three submission picture slots in list order and hides the slots that have no
     * picture. For example, a list of two fills slots 1 and 2 and hides slot 3, and a list of five
     * shows only its first three. A null list hides all three slots.
     */
    private void initFeedbackImage() {

        if (bean.getFeedbackPicList()==null) {
            imgPic1.setVisibility(View.GONE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);

            return;
        }
        if (bean.getFeedbackPicList().size() >= 3) {
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.VISIBLE);
            imgPic3.setVisibility(View.VISIBLE);
            ImageUtils.showListRound(this, bean.getFeedbackPicList().get(0).getAliAttUrl(), imgPic1, R.drawable.img_220_160);
            ImageUtils.showListRound(this, bean.getFeedbackPicList().get(1).getAliAttUrl(), imgPic2, R.drawable.img_220_160);
            ImageUtils.showListRound(this, bean.getFeedbackPicList().get(2).getAliAttUrl(), imgPic3, R.drawable.img_220_160);
        } else if (bean.getFeedbackPicList().size() == 2) {
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.VISIBLE);
            imgPic3.setVisibility(View.GONE);
            ImageUtils.showListRound(this, bean.getFeedbackPicList().get(0).getAliAttUrl(), imgPic1, R.drawable.img_220_160);
            ImageUtils.showListRound(this, bean.getFeedbackPicList().get(1).getAliAttUrl(), imgPic2, R.drawable.img_220_160);
        } else if (bean.getFeedbackPicList().size() == 1) {
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);
            ImageUtils.showListRound(this, bean.getFeedbackPicList().get(0).getAliAttUrl(), imgPic1, R.drawable.img_220_160);

        } else if (bean.getFeedbackPicList().size() == 0) {
            imgPic1.setVisibility(View.GONE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same slot logic as initFeedbackImage(), applied to the handling-result pictures and
     * their three views.
     */
    private void initHandleImage() {

        if (bean.getHandlePicList()==null) {
            imgResultPic1.setVisibility(View.GONE);
            imgResultPic2.setVisibility(View.GONE);
            imgResultPic3.setVisibility(View.GONE);

            return;
        }
        if (bean.getHandlePicList().size() >= 3) {
            imgResultPic1.setVisibility(View.VISIBLE);
            imgResultPic2.setVisibility(View.VISIBLE);
            imgResultPic3.setVisibility(View.VISIBLE);
            ImageUtils.showListRound(this, bean.getHandlePicList().get(0).getAliAttUrl(), imgResultPic1, R.drawable.img_220_160);
            ImageUtils.showListRound(this, bean.getHandlePicList().get(1).getAliAttUrl(), imgResultPic2, R.drawable.img_220_160);
            ImageUtils.showListRound(this, bean.getHandlePicList().get(2).getAliAttUrl(), imgResultPic3, R.drawable.img_220_160);
        } else if (bean.getHandlePicList().size() == 2) {
            imgResultPic1.setVisibility(View.VISIBLE);
            imgResultPic2.setVisibility(View.VISIBLE);
            imgResultPic3.setVisibility(View.GONE);
            ImageUtils.showListRound(this, bean.getHandlePicList().get(0).getAliAttUrl(), imgResultPic1, R.drawable.img_220_160);
            ImageUtils.showListRound(this, bean.getHandlePicList().get(1).getAliAttUrl(), imgResultPic2, R.drawable.img_220_160);
        } else if (bean.getHandlePicList().size() == 1) {
            imgResultPic1.setVisibility(View.VISIBLE);
            imgResultPic2.setVisibility(View.GONE);
            imgResultPic3.setVisibility(View.GONE);
            ImageUtils.showListRound(this, bean.getHandlePicList().get(0).getAliAttUrl(), imgResultPic1, R.drawable.img_220_160);

        } else if (bean.getHandlePicList().size() == 0) {
            imgResultPic1.setVisibility(View.GONE);
            imgResultPic2.setVisibility(View.GONE);
            imgResultPic3.setVisibility(View.GONE);
        }

    }


    /**
     * 获取反馈记录
     */
    public void getFeedbackRecord() {
        // The request body is a one-key JSON object holding the feedback id.
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("feedbackId",feedbackId);

        String json = Convert.toJson(map);
        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.post("https://api.service.example/trade/feedback/getFeedbackInfoById")
                .tag(this)
                .upJson(json)
                .execute(new BeanCallback<BaseResponse<FeedbackRecordBean>>(this){
                    @Override
                    public void onSuccess(BaseResponse<FeedbackRecordBean> feedbackRecordBeanBaseResponse, Call call, Response response) {
                        // The new record replaces bean before setData() reads it, so the views
                        // reflect the latest response.
                        bean = feedbackRecordBeanBaseResponse.data;
                        setData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the exception
                        // message is shown as a toast.
                        super.onError(call, response, e);
                        ToastUtil.showToast(FeedbackDetailActivity.this, e.getMessage());
                    }
                }.setCallBack(Convert.toJson(map)));
    }

    /**
     * No presenter is used here; the request is made directly by getFeedbackRecord().
     */
    @Override
    public void initPresenter() {

    }
}
