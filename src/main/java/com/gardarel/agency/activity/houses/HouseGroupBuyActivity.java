/*
 * Shows the details of one group-buy offer for a property project. The ids read from the intent in
 * init drive a POST request in getData, and the response is checked for a project name before
 * being handed to showData. showData fills the image, prices and optional text blocks, then starts
 * a live countdown to the end date. The countdown timer is the one piece of state that outlives a
 * call, and onDestroy cancels it. The bottom bar is made visible only after a successful load; it
 * offers a dial action using the hot line from the intent and a button that opens the customer
 * report screen for the same project.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.bean.house.HouseGroupBean;
import com.gardarel.agency.bean.house.HouseHotLineBean;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Describe 拼团详情
 */
public class HouseGroupBuyActivity extends BaseActivity {

    @BindView(R.id.house_group_img)
    ImageView houseGroupImg;
    @BindView(R.id.house_group_favorable)
    TextView houseGroupFavorable;
    @BindView(R.id.house_group_price)
    TextView houseGroupPrice;
    @BindView(R.id.house_group_endtime)
    TextView houseGroupEndtime;
    @BindView(R.id.house_group_detail)
    TextView houseGroupDetail;
    @BindView(R.id.house_group_apply_flow)
    TextView houseGroupApplyFlow;

    @BindView(R.id.house_group_detail_rl)
    RelativeLayout houseGroupDetailRl;
    @BindView(R.id.house_group_apply_flow_rl)
    RelativeLayout houseGroupApplyFlowRl;
    @BindView(R.id.detail_bottom_control)
    LinearLayout detailBottomControl;

    private long grouponId;//团购ID
    private long projectId;//楼盘ID

    /**
     * Created only when the offer has not yet expired and stays null otherwise, which is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer timer;
    /**
     * mHotLine is the text shown in the dialog; mNumber is the dialable form derived from it on
     * each phone click.
     */
    private String mHotLine;
    private String mNumber;
    private List<HouseHotLineBean> mHotLineList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_buy;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // Missing extras give 0 for both ids; grouponId is the only parameter getData sends, while
        // projectId is only passed on to the report screen.
        grouponId = getIntent().getLongExtra("grouponId", 0);
        projectId = getIntent().getLongExtra("projectId", 0);
        mHotLine = getIntent().getStringExtra("hotLine");
        mHotLineList = (ArrayList<HouseHotLineBean>) getIntent().getSerializableExtra("hotLineList");
    }

    @Override
    protected void getData() {
        // The loading state is shown first, and each callback branch replaces it with content, the
        // empty state or the error state.
        mLoadingLayout.showLoading();
        //获取数据
        OkGo.post("https://api.agency.example/jike/projectGroupon/selectProjectGrouponVoDetail")
                .tag(this)
                .params("grouponId", grouponId)
                .execute(new BeanCallback<BaseResponse<HouseGroupBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseGroupBean> response, Call call, okhttp3.Response response2) {
                        HouseGroupBean houseGroupBean = response.data;
                        // A response without a project name counts as no offer: the empty state is
                        // shown and the bottom bar is not made visible.
                        if (CommonUtils.isNotEmpty(houseGroupBean.getProjectName())) {
                            detailBottomControl.setVisibility(View.VISIBLE);
                            mLoadingLayout.showContent();
                            showData(houseGroupBean);
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        mLoadingLayout.showError();
                    }
                });
    }

    private void showData(HouseGroupBean dynamicDetail) {
        // The title reads as the project name followed by the region code in 【】 brackets.
        mTitleView.setmCenterDesc(dynamicDetail.getProjectName() + "【" + dynamicDetail.getRegionCd() + "】");
        if (CommonUtils.isNotEmpty(dynamicDetail.getCoverImagePath())) {
            ImageUtils.show(dynamicDetail.getCoverImagePath(), houseGroupImg, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
        } else {
            houseGroupImg.setImageResource(R.drawable.image_placeholder_750_400);
        }
        houseGroupFavorable.setText(dynamicDetail.getGrouponFavorable());
        houseGroupPrice.setText(dynamicDetail.getAveragePrice() + "元/m²");
        // setFlags replaces every paint flag, so anti-aliasing is passed together with
        // strike-through to keep it on while the average price is drawn crossed out.
        houseGroupPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Empty text hides the whole surrounding row rather than showing a blank value; the
        // apply-flow block below follows the same rule.
        if (CommonUtils.isNotEmpty(dynamicDetail.getFavorableDetail())) {
            houseGroupDetail.setText(dynamicDetail.getFavorableDetail());
        } else {
            houseGroupDetailRl.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotEmpty(dynamicDetail.getApplyFlow())) {
            houseGroupApplyFlow.setText(dynamicDetail.getApplyFlow());
        } else {
            houseGroupApplyFlowRl.setVisibility(View.GONE);
        }

        long endDate = dynamicDetail.getEndDate();
        long datestr = dynamicDetail.getDatestr();
        // Both times are used as milliseconds, the unit CountDownTimer takes. An end time before
        // the reference time shows the expired label and starts no timer.
        if (endDate < datestr) {
            houseGroupEndtime.setText("已过期");
        } else {
            // Example: 5000 ms left shows 5秒 at once, then ticks once a second until onFinish
            // shows the expired label. Equal times give 0 ms, so 0秒 is replaced by the expired
            // label as soon as the timer finishes.
            long mss = endDate - datestr;
            houseGroupEndtime.setText(formatDateTime(mss / 1000));

            timer = new CountDownTimer(mss, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    houseGroupEndtime.setText(formatDateTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    houseGroupEndtime.setText("已过期");
                }
            }.start();
        }
    }

    @OnClick({R.id.detail_bottom_phone, R.id.detail_bottom_edict})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_bottom_phone:
                //拨号
                if (CommonUtils.isEmpty(mHotLine)) {
                    showToast("暂无楼盘热线!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final CommonDialog commonDialog = new CommonDialog();
                // A comma in a tel: URI makes the dialer pause before the following digits, so an
                // extension written after 转 is dialled after the main number. The dialog still
                // shows the unchanged text.
                if (mHotLine.contains("转")) {
                    mNumber = mHotLine.replace("转", ",");
                } else {
                    mNumber = mHotLine;
                }
                commonDialog.init(mContext, mHotLine, "取消", "呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        //展示系统拨号页面
                        Uri uri = Uri.parse("tel:" + mNumber);
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                break;
            case R.id.detail_bottom_edict:
                //我要给客户写推荐
                Intent customerIt = new Intent(mContext, ReportCustomerActivity.class);
                customerIt.putExtra("projectId", projectId);
                customerIt.putExtra("source", 2);
                mContext.startActivity(customerIt);
                break;
        }
        // Tracking runs once per click for both buttons. The empty hot-line branch tracks before
        // its early return because that return skips this line.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing into the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Turns a count of seconds into day, hour, minute and second units, dropping only the leading
     * zero units. For example, 90061 gives 1天1小时1分钟1秒, 3605 gives 1小时0分钟5秒 and 59 gives 59秒.
     */
    public static String formatDateTime(long mss) {
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分钟" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分钟" + seconds + "秒";
        }
        return seconds + "秒";
    }
}
