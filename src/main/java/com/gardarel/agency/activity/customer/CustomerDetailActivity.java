/*
 * Shows one customer's header details and the list of reports filed for them, with actions to
 * call, message, edit or start a new report. The customer id from the launching intent drives two
 * presenter requests in getData. Their results arrive through showCustomerDetail, showReportList
 * or showCusReportEmpty, while showError closes the screen. Scrolling fades the title in and
 * blends the top bar from transparent to the main color. Editing returns through onActivityResult
 * to reload the detail, and bus status events reload the report list.
 */
package com.gardarel.agency.activity.customer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.CustomerInfoAdapter;
import com.gardarel.agency.bean.customer.CusReportInfoBean;
import com.gardarel.agency.bean.customer.CustomerDetailBean;
import com.gardarel.agency.bean.customer.CustomerReportInfoBean;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.customer.CustomerDetailPresenter;
import com.gardarel.agency.view.customer.CustomerDetailView;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshBase;
import com.gardarel.agencylib.pulltorefresh.PullToRefreshScrollView;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.UMengUtils;
import com.gardarel.agencylib.widget.CircleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CustomerDetailActivity extends BaseActivity implements CustomerDetailView {

    @BindView(R.id.flTopContainer)
    RelativeLayout mRlTopContainer;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ptrSv)
    PullToRefreshScrollView mPtrSv;
    @BindView(R.id.lvReportDetail)
    ListView mLvReportDetail;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;
    @BindView(R.id.tvCustomerName)
    TextView mTvCustomerName;
    @BindView(R.id.tvCustomerNum)
    TextView mTvCustomerNum;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.llContainer)
    LinearLayout mLlContainer;

    private List<CustomerDetailBean> mData = new ArrayList<>();

    private long customerId;
    /**
     * Both heights are measured again on every scroll event rather than once, and only the scroll
     * listener uses them.
     */
    private int topViewHeight;
    private int topIvHeight;
    private CustomerInfoAdapter mAdapter;
    private CustomerDetailPresenter mPresenter;
    private Subscription mSub;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CustomerDetailPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Reads the id that the list screen puts in as a long; this screen expects the extra to be
        // present.
        customerId = getIntent().getExtras().getLong("customerId");

        // The title starts fully transparent and becomes visible only as the scroll listener
        // raises its alpha.
        mTvTitle.setAlpha(0);
        // Pull-to-refresh is turned off, so the view serves only for scrolling and its scroll
        // callbacks.
        mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setStatusBar(View view) {
        // Overrides the base status bar setup, passing color 0 with the top container and then the
        // avatar instead of the supplied view.
        StatusBarUtil.setColorForImageView(this, 0, mRlTopContainer);
        StatusBarUtil.setColorForImageView(this, 0, mCivHead);
    }

    @Override
    protected void getData() {
        // Two separate requests: showCustomerDetail fills the header, and showReportList or
        // showCusReportEmpty fills the report area.
        mPresenter.getCustomerDetail(customerId);
        mPresenter.getFilingInfoList(customerId);
    }

    @OnClick({R.id.ivBack, R.id.ivPhone, R.id.ivMsg, R.id.ivEdit, R.id.llIntroduce})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivEdit:
                Intent intent = new Intent(CustomerDetailActivity.this, EditCustomerActivity.class);
                Bundle bundle = new Bundle();
                // The presenter's current detail bean is passed whole as a Serializable. The edit
                // screen is started for a result so a successful save can refresh this page.
                bundle.putSerializable("CustomerDetailBean", mPresenter.getCusDetailBean());
                intent.putExtras(bundle);
                startActivityForResult(intent, Constant.REQUESTCODE_EDIT_CUSTOMER);
                break;
            case R.id.ivMsg: {
                String phone = mPresenter.getCusDetailBean().getCMobile();
                if (CommonUtils.isNotEmpty(phone)) {
                    // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the
                    // number. The catch keeps the screen open when no app can handle it.
                    Uri uri = Uri.parse("smsto:" + phone);
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(R.string.customer_detail_phone_empty);
                }
                break;
            }
            case R.id.ivPhone: {
                String phone = mPresenter.getCusDetailBean().getCMobile();
                if (CommonUtils.isNotEmpty(phone)) {
                    Uri uri = Uri.parse("tel:" + phone);
                    // ACTION_DIAL only fills in the dialer and leaves placing the call to the
                    // user.
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                } else {
                    showToast(R.string.customer_detail_phone_empty);
                }
                break;
            }
            case R.id.llIntroduce:
                // Starts report house selection with this customer's mobile and name and source
                // set to 1, and records an analytics event on each tap.
                Intent intent1 = new Intent(this, SelectReportHouseActivity.class);
                intent1.putExtra("cMobile", mPresenter.getCusDetailBean().getCMobile());
                intent1.putExtra("cName", mPresenter.getCusDetailBean().getCName());
                intent1.putExtra("source", 1);
                startActivity(intent1);
                UMengUtils.onEventOnlyCity(mContext, "sljk_introduce_build");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showCustomerDetail(String name, String num, String headUrl) {
        mTvCustomerName.setText(name);
        mTvCustomerNum.setText(num);
        if (CommonUtils.isNotEmpty(headUrl)) {
            ImageUtils.showNoHolder(headUrl, mCivHead);
        }
    }

    @Override
    public void showReportList(List<CusReportInfoBean> data) {
        // The report list replaces the empty placeholder. A new adapter is built for each
        // delivery, and item clicks read rows from it.
        mLlEmpty.setVisibility(View.GONE);
        mLvReportDetail.setVisibility(View.VISIBLE);
        mAdapter = new CustomerInfoAdapter(this, data);
        mLvReportDetail.setAdapter(mAdapter);
        // The share button on a row opens CustomerShareActivity with that row's filing, customer
        // and project ids.
        mAdapter.setOnShareClickListener(new CustomerInfoAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(CusReportInfoBean cusReportInfoBean) {
                Intent intent1 = new Intent(CustomerDetailActivity.this, CustomerShareActivity.class);
                intent1.putExtra("filingId", cusReportInfoBean.filingId);
                intent1.putExtra("customerId", cusReportInfoBean.customerId);
                intent1.putExtra("projectId", cusReportInfoBean.projectId);
                startActivity(intent1);
            }
        });
    }

    @Override
    public void showCusReportList(List<CustomerReportInfoBean> beans) {

    }

    @Override
    public void showCusReportEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mLvReportDetail.setVisibility(View.GONE);
    }

    @Override
    public void showError(String e) {
        showToast(e);
        // An error from either request shows a toast and closes the screen. The isFinishing check
        // keeps a second error from calling finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the edit screen reloads the header; the report list is not
        // requested again.
        if (resultCode == RESULT_OK && requestCode == Constant.REQUESTCODE_EDIT_CUSTOMER) {
            //刷新
            mPresenter.getCustomerDetail(customerId);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mPtrSv.setOnScrollListener(new PullToRefreshScrollView.setOnScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                float scrollY = scrollView.getScrollY();
                // Negative scroll values are ignored, leaving the colors at their last state.
                if (scrollY < 0) {
                    return;
                }

                topIvHeight = mLlContainer.getHeight();
                topViewHeight = mRlTopContainer.getHeight();
                // From KitKat on, the status bar height counts as part of the top bar, which
                // shortens the scroll distance over which the fade runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
                    topViewHeight += statusBarHeight;
                }

                float transY = topIvHeight - topViewHeight;
                // Example: a container of 600 and a bar of 150 plus a status bar of 50 give transY
                // 400. At scrollY 100, value is 0.75 and alpha is 0.25. At scrollY 400 or more,
                // value is clamped to 0 and alpha reaches 1.
                float value = (transY - scrollY) / transY;

                float v = Math.max(value, 0);
                float alphaValue = 1 - v;

                // At full opacity the solid main color is set directly. Below it, ColorUtil blends
                // transparent toward the main color by alphaValue, and the same color goes to the
                // status bar.
                if (alphaValue >= 1) {
                    mTvTitle.setAlpha(1);
                    mRlTopContainer.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                    StatusBarUtil.setColorForImageView(CustomerDetailActivity.this, mContext.getResources().getColor(R.color.main_color), null);
                } else {
                    mTvTitle.setAlpha(alphaValue);
                    int newColor = ColorUtil.getNewColorByStartEndColor(mContext, alphaValue, R.color.transparent, R.color.main_color);
                    mRlTopContainer.setBackgroundColor(newColor);
                    StatusBarUtil.setColorForImageView(CustomerDetailActivity.this, newColor, null);
                }


            }
        });

        mLvReportDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Repeat taps are ignored, and the row's filingId is looked up by index in the
                // current adapter data.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    List<CusReportInfoBean> data = mAdapter.getData();
                    Intent intent = new Intent(CustomerDetailActivity.this, ReportDetailsActivity.class);
                    intent.putExtra("filingId", data.get(index).filingId);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //接收
        mSub = RxBusUtils.getDefault().toObserverable(CustomerStatusEvent.class)
                .subscribe(new Action1<CustomerStatusEvent>() {
                    @Override
                    public void call(CustomerStatusEvent customerStatusEvent) {
                        // Every CustomerStatusEvent reloads this customer's report list, whatever
                        // the event holds.
                        mPresenter.getFilingInfoList(customerId);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // The null check lets onDestroy complete even if initEvent never subscribed.
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }


}
