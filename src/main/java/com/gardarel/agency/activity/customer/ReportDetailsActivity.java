/*
 * Shows one customer report (filing) with two tabs, the report progress and the linked sale
 * orders, and a collapsing header that turns opaque as the page scrolls. getData asks the
 * presenter for the filing, its orders and share details, and the ReportDetailsView callbacks here
 * fill the views. Those callbacks also pick the action buttons from the filing's order status.
 * isReport chooses the visible tab, and setButton redraws the tabs and buttons from it and from
 * saleOrderDetailList. A bus subscription reloads the filing when a customer status event arrives,
 * and onDestroy detaches the presenter and drops that subscription.
 */
package com.gardarel.agency.activity.customer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.OrderDetailsAdapter;
import com.gardarel.agency.adapter.ReportDetailsAdapter;
import com.gardarel.agency.bean.customer.FilingDetailBean;
import com.gardarel.agency.bean.customer.FilingScheduleBean;
import com.gardarel.agency.bean.customer.SaleOrderDetailBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.customer.ReportDetailsPresenter;
import com.gardarel.agency.view.customer.ReportDetailsView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.CusStatus2View;
import com.gardarel.agency.widget.OnlineMsgDialog;
import com.gardarel.agency.widget.ReportShareDialog;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.ListenedScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 报备详情
 */
public class ReportDetailsActivity extends BaseActivity implements ReportDetailsView {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rlTopContainer)
    RelativeLayout mRlTopContainer;
    @BindView(R.id.civHead)
    CircleImageView mCivHead;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;

    @BindView(R.id.tvReportHouse)
    TextView mTvReportHouse;
    @BindView(R.id.ivIntentLevel)
    ImageView mIvIntentLevel;


    @BindView(R.id.csvStatus2)
    CusStatus2View mCsvStatus2;
    @BindView(R.id.llContainer)
    LinearLayout mLlContainer;
    @BindView(R.id.llCounSelorContainer)
    LinearLayout llCounSelorContainer;

    @BindView(R.id.tvReportDetail)
    TextView mTvReportDetail;
    @BindView(R.id.tvOrderDetail)
    TextView mTvOrderDetail;
    @BindView(R.id.ivEdit)
    ImageView imgEdit;
    @BindView(R.id.ivShare)
    ImageView imgShare;

    /**
     * 在线咨询
     */
    @BindView(R.id.llMsgContainer)
    LinearLayout llMsgContainer;

    @BindView(R.id.llFilingDetail)
    LinearLayout mLlFilingDetail;
    @BindView(R.id.lvReportDetail)
    AutoSizeListView mLvReportDetail;
    @BindView(R.id.llExpandContainer)
    LinearLayout mLlExpandContainer;
    @BindView(R.id.tvExpand)
    TextView mTvExpand;
    @BindView(R.id.ivExpandIcon)
    ImageView mIvExpandIcon;

    //订单详情：
    @BindView(R.id.lvOrderDetail)
    AutoSizeListView mLvOrderDetail;

    @BindView(R.id.llTakeLookBtn1)
    LinearLayout mLlTakeLookBtn1;

    @BindView(R.id.tvTakeLook1)
    TextView mTvTakeLook1;

    @BindView(R.id.llTakeLookBtn2)
    LinearLayout mLlTakeLookBtn2;
    @BindView(R.id.tvTakeLook2)
    TextView mTvTakeLook2;

    @BindView(R.id.ptrSv)
    ListenedScrollView mPtrSv;

    /**
     * Both heights are measured again on every scroll event, so they follow layout changes.
     * topViewHeight also includes the status bar height on KitKat and later.
     */
    private int topViewHeight, topIvHeight;
    /**
     * True when the progress list shows every schedule entry, false when it shows only the first.
     * Each new filing load resets it to false.
     */
    private boolean isExpand = false;
    private ReportDetailsPresenter mPresenter;
    private OnlineMsgDialog mOnlineMsgDialog;
    private CommonDialog mCommonDialog, mTakeLookDialog;
    private ReportShareDialog mReportShareDialog;
    /**
     * Filing id from the launching intent, or 0 when the extra is absent. Every presenter request
     * and every screen started from here uses it.
     */
    private long mFilingid;
    /**
     * Starts empty, so setButton's size checks work before any orders arrive. showOrderDetail
     * replaces it with the loaded list.
     */
    private List<SaleOrderDetailBean> saleOrderDetailList = new ArrayList<>();
    /**
     * Full schedule list of the last loaded filing. The adapter holds either all of it or just its
     * first entry, depending on isExpand.
     */
    private List<FilingScheduleBean> mDetailList;
    private ReportDetailsAdapter mReportDetailAdapter;
    private OrderDetailsAdapter mOrderDetailAdapter;
    /**
     * True while the report tab is selected and false while the order tab is selected.
     */
    private boolean isReport;
    /**
     * Bus subscription made in initEvent. It is kept so onDestroy can cancel it.
     */
    private Subscription mSub;
    private String orderStatus;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_details;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReportDetailsPresenter(this);
        mPresenter.attachView(this);
    }


    @Override
    protected void setStatusBar(View mStatusBarView) {
        // The header and the avatar are passed to the status bar helper with a transparent colour,
        // so the content appears to run under the status bar until the scroll listener tints it.
        StatusBarUtil.setColorForImageView(this, Color.TRANSPARENT, mRlTopContainer);
        StatusBarUtil.setColorForImageView(this, Color.TRANSPARENT, mCivHead);
    }

    @Override
    protected void init() {
        // The title starts invisible, and the scroll listener in showFilingDetail fades it in.
        mTvTitle.setAlpha(0);
        mFilingid = getIntent().getLongExtra("filingId", 0);
        orderStatus = getIntent().getStringExtra("orderStatus");
        // An orderStatus extra means the screen was opened from an order, so it starts on the
        // order tab. Without it, it starts on the report tab.
        if (orderStatus != null) {
            isReport = false;
        } else {
            isReport = true;
        }
        // setButton may run here before any data has loaded, and its null check on mPresenter
        // covers that case.
        setButton();
    }


    @Override
    protected void getData() {
        // Each of these three requests is keyed by the filing id. showFilingDetail and
        // showOrderDetail are the view methods in this class that show filing and order data.
        mPresenter.getFilingAppointDatumListAndDetail(mFilingid);
        mPresenter.getSaleOrderDetail(mFilingid,orderStatus);
        mPresenter.getReportShareDetail(mFilingid);
    }

    @OnClick({R.id.ivBack, R.id.ivMsg, R.id.ivPhone, R.id.ivShare, R.id.llCounSelorContainer, R.id.llExpandContainer,
            R.id.llMsgContainer, R.id.llTakeLookBtn1, R.id.llTakeLookBtn2, R.id.tvOrderDetail, R.id.tvReportDetail, R.id.ivEdit})
    public void onClick(View v) {
        // Every branch that reads mPresenter.getFilingDetailBean() depends on a filing bean being
        // held by the presenter when the tap happens.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivEdit:
                Intent toEditCustomer = new Intent(this, EditReportCustomerActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires the filing bean type to be Serializable, and the edit
                // screen receives it under the key "ReportDetailBean".
                bundle.putSerializable("ReportDetailBean", mPresenter.getFilingDetailBean());
                toEditCustomer.putExtras(bundle);
                startActivity(toEditCustomer);
                break;
            case R.id.ivMsg:
                String customerPhone = mPresenter.getFilingDetailBean().cMobile;
                if (CommonUtils.isNotEmpty(customerPhone)) {
                    // An smsto URI with ACTION_SENDTO opens a messaging app addressed to the
                    // customer. The catch covers devices that have no app able to handle it.
                    Uri uri = Uri.parse("smsto:" + customerPhone);
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(R.string.customer_detail_phone_empty);
                }
                break;
            case R.id.ivPhone:
                callPhone(mPresenter.getFilingDetailBean().cMobile);
                break;
            case R.id.ivShare:
                // Sharing starts only when the filing id text is not empty. It passes the filing,
                // customer and project ids on to CustomerShareActivity.
                if(CommonUtils.isNotEmpty(mPresenter.getFilingDetailBean().filingId)){
                    Intent intent = new Intent(ReportDetailsActivity.this, CustomerShareActivity.class);
                    intent.putExtra("filingId",mPresenter.getFilingDetailBean().filingId);//客户报备
                    intent.putExtra("customerId",mPresenter.getFilingDetailBean().customerId);//客户id
                    intent.putExtra("projectId",mPresenter.getFilingDetailBean().projectId);//项目id
                    ReportDetailsActivity.this.startActivity(intent);
                }
                break;
            case R.id.llCounSelorContainer:
                String name = mPresenter.getFilingDetailBean().projectSaleName;
                String mobile = mPresenter.getFilingDetailBean().projectSaleMobile;
                // A toast is shown only when both the counselor name and the mobile are empty. If
                // only one is present, the dialog still opens.
                if (CommonUtils.isEmpty(name) && CommonUtils.isEmpty(mobile)) {
                    showToast(R.string.customer_report_counselor_empty);
                } else {
                    mCommonDialog = new CommonDialog();
                    String nameS = getString(R.string.customer_report_counselor_name) + name;
                    // An empty mobile is replaced by a placeholder string for display only. The
                    // confirm button still dials the raw projectSaleMobile, and callPhone then
                    // shows the empty-phone toast.
                    mobile = CommonUtils.isEmpty(mobile) ? getString(R.string.customer_report_counselor_phone_empty) : mobile;
                    String phoneS = getString(R.string.customer_report_counselor_phone) + mobile;
                    String content = nameS + "\n" + phoneS;
                    mCommonDialog.init(this, null, content, getString(R.string.common_false),
                            getString(R.string.common_true), true);
                    mCommonDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone(mPresenter.getFilingDetailBean().projectSaleMobile);
                            mCommonDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommonDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            case R.id.llExpandContainer:
                // The adapter is cleared first and then refilled, so toggling never duplicates
                // entries. Example: with 3 schedules, expanding shows all 3 and collapsing shows
                // only index 0.
                mReportDetailAdapter.clear();
                isExpand = !isExpand;
                if (isExpand) {
                    mReportDetailAdapter.addAll(mDetailList);
                    mTvExpand.setText(getString(R.string.customer_report_detail_collapse));
                    mIvExpandIcon.setImageResource(R.drawable.icon_close_arrow);
                } else {
                    // This guard keeps an empty schedule list from throwing on get(0) when
                    // collapsing.
                    if (mDetailList.size() > 0) {
                        mReportDetailAdapter.add(mDetailList.get(0));
                    }
                    mTvExpand.setText(getString(R.string.customer_report_detail_expand));
                    mIvExpandIcon.setImageResource(R.drawable.icon_open_arrow);
                }
                mReportDetailAdapter.notifyDataSetChanged();
                break;
            case R.id.llMsgContainer:
                mOnlineMsgDialog = new OnlineMsgDialog();
                mOnlineMsgDialog.init(this);
                mOnlineMsgDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog text and filing id go to the presenter, and
                        // showSendOnlineMsgResult then reloads the filing and orders.
                        mPresenter.sendOnlineMsg(mOnlineMsgDialog.getText(), mFilingid);
                        mOnlineMsgDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnlineMsgDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);                    }
                });
                break;
            case R.id.llTakeLookBtn1:
                mTakeLookDialog = new CommonDialog();
                // This is a confirm-only dialog with a hint text and no cancel listener. Only the
                // positive button triggers the take-look request.
                mTakeLookDialog.init(this, getString(R.string.customer_report_detail_take_look_hint), null);
                mTakeLookDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       mPresenter.takeLook(mFilingid);
                        mTakeLookDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);                    }
                }, null);

                break;
            case R.id.llTakeLookBtn2:
                Intent intent = new Intent(this, SaleApplyActivity.class);
                Bundle b = new Bundle();
                b.putLong("filingId", mFilingid);
                // The sale application screen receives the filing id and the appointment confirm
                // time from the current filing.
                b.putString("confirmDate", mPresenter.getFilingDetailBean().appointmentConfirmTime);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.tvOrderDetail:
                // Switching to the order tab is allowed only when at least one order has loaded.
                // Re-selecting the current tab does nothing.
                if (isReport && saleOrderDetailList.size() != 0) {
                    isReport = false;
                    setButton();
                }
                break;
            case R.id.tvReportDetail:
                if (!isReport) {
                    isReport = true;
                    setButton();
                }
                break;
        }
        // Runs once for every click handled above. The dialog listeners track their own clicks
        // separately.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置头部导航按钮
     */
    private void setButton() {
        // On the report tab, the buttons follow the filing's order status: "4" shows the buy
        // buttons, "2" shows take-look, and any other value hides them. Nothing is changed while
        // the presenter is missing or the status is null.
        if (isReport) {
            mTvTitle.setText("报备详情");
            mTvReportDetail.setTextColor(getResources().getColor(R.color.white));
            mTvReportDetail.setBackgroundResource(R.drawable.selector_button_blue_checked);
            mTvOrderDetail.setTextColor(getResources().getColor(R.color.main_color));
            mTvOrderDetail.setBackgroundResource(R.drawable.selector_button_blue_uncheck);
            mLlFilingDetail.setVisibility(View.VISIBLE);
            mLvOrderDetail.setVisibility(View.GONE);
            if(mPresenter!=null) {
                if (mPresenter.getFilingDetailBean().orderStatus!=null) {
                    switch (mPresenter.getFilingDetailBean().orderStatus) {
                        case "4":
                            showSaleApplyBtn();//立即购买
                            break;
                        case "2":
                            showTakeLookBtn();//立即带看
                            break;
                        default:
                            showNoBtnStatus();//无按钮
                            break;
                    }
                }
            }
        }else {
            mTvTitle.setText("交易详情");
            mTvOrderDetail.setTextColor(getResources().getColor(R.color.white));
            mTvOrderDetail.setBackgroundResource(R.drawable.selector_button_blue_checked);
            mTvReportDetail.setTextColor(getResources().getColor(R.color.main_color));
            mTvReportDetail.setBackgroundResource(R.drawable.selector_button_blue_uncheck);
            mLlFilingDetail.setVisibility(View.GONE);
            mLvOrderDetail.setVisibility(View.VISIBLE);
            // The order tab never shows the action buttons.
            showNoBtnStatus();
        }
        //如果订单不可点也变成不可点状态
        if(saleOrderDetailList.size() == 0){
            mTvOrderDetail.setTextColor(getResources().getColor(R.color.main_color));
            mTvOrderDetail.setBackgroundResource(R.drawable.selector_button_blue_disable);
        }

    }

    /**
     * 拨打电话
     */
    public void callPhone(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call. An
        // empty number only shows a toast.
        if (CommonUtils.isNotEmpty(mobile)) {
            Uri uri = Uri.parse("tel:" + mobile);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        } else {
            showToast(R.string.customer_detail_phone_empty);
        }
    }

    @Override
    public void showFilingDetail(FilingDetailBean bean) {
        // Fills the header from the bean. The avatar is loaded only when an image URL is present,
        // so an empty URL leaves the current image in place.
        mTvName.setText(bean.customerName);
        mTvPhone.setText(bean.cMobile);
        if (CommonUtils.isNotEmpty(bean.customerHeadImg)) {
            ImageUtils.showNoHolder(bean.customerHeadImg, mCivHead);
        }
        mTvReportHouse.setText(bean.projectName);

        //客户意向等级 3.意向弱 6.意向中 9.意向高
        mIvIntentLevel.setVisibility(View.VISIBLE);
        // Any intent level that matches none of the three shown levels, WILL_NO included, hides
        // the icon.
        switch (bean.intentLevel) {
            case Constant.WILL_STRONG://意向高
                mIvIntentLevel.setImageResource(R.drawable.customer_intent_high);
                break;
            case Constant.WILL_MIDDLE://意向中
                mIvIntentLevel.setImageResource(R.drawable.customer_intent_mid);
                break;
            case Constant.WILL_LOW://意向弱
                mIvIntentLevel.setImageResource(R.drawable.customer_intent_weak);
                break;
            case Constant.WILL_NO:
            default:
                mIvIntentLevel.setVisibility(View.GONE);
                break;
        }
        // The status widget receives the raw orderStatus string of this filing.
        mCsvStatus2.setOrder(bean.orderStatus);

        // The expand control is made visible whenever the list does not hold exactly one entry,
        // and that includes an empty list. This method never hides it again.
        if (bean.scheduleList.size() != 1) {
            mLlExpandContainer.setVisibility(View.VISIBLE);
        }
        mDetailList = bean.scheduleList;
        // Each reload starts collapsed. The adapter is rebuilt with at most the first schedule, so
        // it matches the "expand" label and icon set here.
        isExpand = false;
        mTvExpand.setText(getString(R.string.customer_report_detail_expand));
        mIvExpandIcon.setImageResource(R.drawable.icon_open_arrow);
        List<FilingScheduleBean> alist = new ArrayList<>();
        if (bean.scheduleList.size() > 0) {
            alist.add(bean.scheduleList.get(0));
        }
        // A new adapter is created on every load instead of reusing the old one, and the expand
        // handler then works on this instance.
        mReportDetailAdapter = new ReportDetailsAdapter(this, alist, mPresenter);
        mLvReportDetail.setAdapter(mReportDetailAdapter);
        //计算渐变要用的距离
        mPtrSv.setOnScrollListener(new ListenedScrollView.setOnScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Scroll values below zero, as from overscroll, are ignored, so the header state
                // stays as it was.
                float scrollTop = scrollView.getScrollY();
                if (scrollTop < 0) {
                    return;
                }
                topIvHeight = mLlContainer.getHeight();
                topViewHeight = mRlTopContainer.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int statusHeight = StatusBarUtil.getStatusBarHeight(mContext);
                    topViewHeight += statusHeight;
                }
                // f is the distance still left before the header is fully covered. Example:
                // container 600, top bar 200, scrollTop 100 gives f = 300 and alpha = 1 - 300/400
                // = 0.25. With scrollTop 400 or more, f is 0 or below, the max clamps it to 0, and
                // alpha is 1.
                float f = (topIvHeight - topViewHeight) - scrollTop;
                float mAlpha = 1 - Math.max(f / (topIvHeight - topViewHeight), 0);
                //设置恢复原来颜色
                if (mAlpha >= 1) {
                    mTvTitle.setAlpha(1);
                    mRlTopContainer.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                    StatusBarUtil.setColorForImageView(ReportDetailsActivity.this,
                            mContext.getResources().getColor(R.color.main_color),null);
                } else {
                    mTvTitle.setAlpha(mAlpha);
                    // The header colour is blended from transparent to the main colour by alpha,
                    // and the status bar gets the same colour so the two stay matched.
                    int alphaColor = ColorUtil.getNewColorByStartEndColor(mContext, mAlpha,
                            R.color.transparent, R.color.main_color);
                    mRlTopContainer.setBackgroundColor(alphaColor);
                    StatusBarUtil.setColorForImageView(ReportDetailsActivity.this, alphaColor,null);
                }
            }
        });


        //客户按钮显示，订单状态
        switch (bean.orderStatus) {
            case "4":
                showSaleApplyBtn();//立即购买
                break;
            case "2":
                showTakeLookBtn();//立即带看
                break;
            default:
                showNoBtnStatus();//无按钮
                break;
        }
    }
    @Override
    public void showOrderDetail(List<SaleOrderDetailBean> saleOrder) {
        // The list is stored before setButton runs, so the tab-enable check and the disabled
        // styling reflect the orders that just loaded.
        saleOrderDetailList = saleOrder;
        mOrderDetailAdapter = new OrderDetailsAdapter(this, saleOrderDetailList, mPresenter);
        mLvOrderDetail.setAdapter(mOrderDetailAdapter);
        setButton();
    }

    @Override
    public void showSendOnlineMsgResult(String msg) {
        showToast(msg);
        // The collapsed state is reset before the reload, in line with the collapsed list that
        // showFilingDetail rebuilds.
        isExpand = false;
        mPresenter.getFilingDetail(mFilingid);
        mPresenter.getSaleOrderDetail(mFilingid,orderStatus);
    }

    /**
     * 显示带看按钮
     */

    @Override
    public void showTakeLookBtn() {
        // The first button becomes the take-look action, and the buy button is hidden.
        mLlTakeLookBtn1.setVisibility(View.VISIBLE);
        mLlTakeLookBtn2.setVisibility(View.GONE);
        mTvTakeLook1.setText(getString(R.string.customer_report_detail_take_look));
    }


    @Override
    public void showTakeLookResult(String msg) {
        showToast(msg);
        // These events notify other subscribers that counts and status changed. The
        // CustomerStatusEvent of type 1 also reaches this activity's own subscription, which
        // reloads the filing.
        RxBusUtils.getDefault().post(new CustomerCountEvent());
        RxBusUtils.getDefault().post(new CustomerStatusEvent(1));
    }

    /**
     * 显示申请报单/买了再买
     */
    @Override
    public void showSaleApplyBtn() {
        // The re-take-look button appears only when the filing has no sale orders and no card
        // swipes. Example: 0 orders with 2 swipes shows only the buy button, labelled "buy".
        if (mPresenter.getFilingDetailBean().saleOrderCount == 0 && mPresenter.getFilingDetailBean().swipingCardCounts == 0) {
            mLlTakeLookBtn1.setVisibility(View.VISIBLE);
        } else {
            mLlTakeLookBtn1.setVisibility(View.GONE);
        }
        mLlTakeLookBtn2.setVisibility(View.VISIBLE);

        mTvTakeLook1.setText(getString(R.string.customer_report_detail_re_take_look));
        // Once any sale order exists, the second button reads "buy more" and the first stays
        // hidden whatever the swipe count.
        if (mPresenter.getFilingDetailBean().saleOrderCount == 0) {
            mTvTakeLook2.setText(getString(R.string.customer_report_detail_buy));
        } else {
            mTvTakeLook2.setText(getString(R.string.customer_report_detail_buy_more));
            mLlTakeLookBtn1.setVisibility(View.GONE);
        }
    }

    /**
     * 无按钮状态
     */
    @Override
    public void showNoBtnStatus() {
        // Both action buttons are hidden, and the tab-independent layout is left unchanged.
        mLlTakeLookBtn1.setVisibility(View.GONE);
        mLlTakeLookBtn2.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Subscribes to customer status events for the whole life of the activity. Event types 0
        // and 1 reload the filing detail, and other types are ignored.
        mSub = RxBusUtils.getDefault().toObserverable(CustomerStatusEvent.class)
                .subscribe(
                        new Action1<CustomerStatusEvent>() {
                            @Override
                            public void call(CustomerStatusEvent event) {
                                if (event.type == 1 || event.type == 0) {
                                    mPresenter.getFilingDetail(mFilingid);
                                }
                                if (event.type == 1) {
                                    mPresenter.getFilingDetail(mFilingid);
                                }
                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the bus subscription is cancelled, so later results and
        // events no longer reach this destroyed activity's views.
        mPresenter.detachView();
        if (null != mSub && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }
}
