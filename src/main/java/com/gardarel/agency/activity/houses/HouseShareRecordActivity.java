/*
 * Shows a project's share record: a header card for the project and, when the server reports
 * visitors, the last share time, the visitor count and a list of the visiting users. toActivity
 * packs the project, image path and address into the intent. init reads them back, sets up the
 * list without refresh or paging, and fills the header card. getData then requests the share
 * information for the project id, and the share-again click is routed to share and tracked for
 * analytics.
 */
package com.gardarel.agency.activity.houses;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.home.ShareRecordAdapter;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.house.ShareRecordBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.XRecycleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 楼盘分享记录
 */
public class HouseShareRecordActivity extends BaseActivity {

    /**
     * Intent extra keys: toActivity writes with them and init reads with them, so the two sides
     * must use the same constants.
     */
    public static final String DATA = "ProjectInfo";
    public static final String ADDRESS = "address";
    public static final String PATH = "imagePath";


    @BindView(R.id.recyclerView)
    XRecycleView recycleView;

    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_share_date)
    TextView tvShareDate;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;

    private ShareRecordAdapter mAdapter;

    private HouseInfoBean.ProjectInfo projectInfo;

    private String imagePath;
    private String address;

    /**
     * The project is passed as a Serializable extra and cast back in init.
     */
    public static void toActivity(Context context, String path, HouseInfoBean.ProjectInfo projectInfo, String address) {
        Intent intent = new Intent(context, HouseShareRecordActivity.class);
        intent.putExtra(DATA, projectInfo);
        intent.putExtra(PATH, path);
        intent.putExtra(ADDRESS, address);

        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_share_record;
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white),mTitleView);
        StatusBarUtil.setLightStatusBar(this,true);


        projectInfo = (HouseInfoBean.ProjectInfo) getIntent().getSerializableExtra(DATA);

        imagePath = getIntent().getStringExtra(PATH);

        address = getIntent().getStringExtra(ADDRESS);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new ShareRecordAdapter(this, 1);

        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both off, so the list shows exactly the one response
        // fetched in getData.
        recycleView.setPullRefreshEnabled(false);
        recycleView.setLoadingMoreEnabled(false);

        ImageUtils.showListRound(mContext, imagePath, imgPic, R.drawable.img_220_160);
        tvAddress.setText(address);
        tvName.setText(projectInfo.projectName);
        // The label is "租金" when saleType equals "rent", and "均价" otherwise. With a non-empty
        // converted average price, the line shows the price in colour followed by priceDescName;
        // for example, rent with price 3000 shows "租金：3000" plus that suffix. With an empty price,
        // it shows "待定" instead.
        if (CommonUtils.isNotEmpty(CommonUtils.string2String(projectInfo.averagePrice))) {
            tvPrice.setText(Html.fromHtml((projectInfo.saleType.equals("rent") ? "租金" : "均价") + "：<font color=\"#44bfd5\">" + CommonUtils.string2String(projectInfo.averagePrice) + "</font>" + projectInfo.priceDescName));
        } else {
            tvPrice.setText(Html.fromHtml((projectInfo.saleType.equals("rent") ? "租金" : "均价") + "：待定"));
        }
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {
        // Depends on init having read projectInfo from the intent, since its project id selects
        // the share data.
        queryHotActivityFocusList(projectInfo.projectId);
    }

    public void queryHotActivityFocusList(long buildId) {

        // The params travel as a JSON body, and the same JSON string is also handed to the
        // callback through setCallBack.
        Map<String, Object> params = new HashMap<>();
        params.put("buildId", buildId);
        params.put("userId", BaseApplication.userBean.getUserId());

        PostRequest request = OkGo.<BaseResponse<ShareRecordBean>>post("https://api.example/trade/share/getShareViewInfo")
                .tag(this)
                .upJson(Convert.toJson(params));

        BeanCallback<BaseResponse<ShareRecordBean>> callback = new BeanCallback<BaseResponse<ShareRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareRecordBean> shareRecordBeanBaseResponse, Call call, Response response) {
                // The detail row and the list are made visible only when the visitor list is
                // non-empty; otherwise they keep their layout visibility. The count text uses the
                // list size, so 5 visitors give "近三个月共5人访问", and the last share time is formatted
                // with the date_parse6 pattern.
                int size = shareRecordBeanBaseResponse.data.getViewUserList().size();
                if (size > 0) {
                    rlDetail.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.VISIBLE);

                    mAdapter.setDatas(shareRecordBeanBaseResponse.data.getViewUserList());
                    mAdapter.notifyDataSetChanged();
                    tvShareDate.setText("上次分享时间：" + DateUtils.milliseconds2String(shareRecordBeanBaseResponse.data.getShareLog().getLastShareTime(), mContext.getString(R.string.date_parse6)));
                    tvAllCount.setText("近三个月共"+shareRecordBeanBaseResponse.data.getViewUserList().size()+"人访问");
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors get only the BeanCallback default handling; this screen changes nothing
                // on failure.
                super.onError(call, response, e);
            }
        };

        request.execute(callback.setCallBack(Convert.toJson(params)));
    }


    /**
     * Only the share-again id is handled, and the analytics tracking after the switch runs for
     * every click that reaches this method.
     */
    @OnClick(R.id.tv_share_again)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_again:
                share();
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share() {

    }
}
