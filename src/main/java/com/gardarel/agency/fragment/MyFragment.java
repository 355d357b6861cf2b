/*
 * Shows the logged-in agent's profile page: a header with avatar, name and store, management
 * entries that depend on the user's role, and customer-funnel counts with visit and turnover
 * rates. On resume or when shown again it reads BaseApplication.userBean, fills the header and
 * posts a getUserInfo request whose role type decides which entries are visible. Counts come from
 * MyFragmentPresenter through getCustomerCountSuccess, started by getData, by pull-to-refresh or
 * by a CustomerCountEvent on the RxBus. Scroll and pull offsets share scrollHeight and are turned
 * into a status-bar colour that fades from transparent to the main colour over topHeight, and
 * onDestroy releases the presenter and the three bus subscriptions.
 */
package com.gardarel.agency.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.AboutActivity;
import com.gardarel.agency.activity.my.AgencyManagerActivity;
import com.gardarel.agency.activity.my.AllRecordActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.activity.my.DataStatisticsActivity;
import com.gardarel.agency.activity.my.HelpAndFeedbackActivity;
import com.gardarel.agency.activity.my.MyHelpActivity;
import com.gardarel.agency.activity.my.MyInfoActivity;
import com.gardarel.agency.activity.my.RNMyPostHouseActivity;
import com.gardarel.agency.activity.my.SettingActivity;
import com.gardarel.agency.activity.operation.MessageManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementPaidActivity;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.bean.customer.CustomerCountBean;
import com.gardarel.agency.bean.my.UserInfoBean;
import com.gardarel.agency.bean.orders.SongTaOrdersCountBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.MyMessageEvent;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.event.XGSettlementEvent;
import com.gardarel.agency.presenter.my.MyFragmentPresenter;
import com.gardarel.agency.view.my.MyFragmentView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.SllmXRefreshViewHeader;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 个人中心
 */
public class MyFragment extends BaseFragment implements MyFragmentView, XRefreshView.XRefreshViewListener {
    private static final String TAG = "MyFragment";
    @BindView(R.id.tvMsg)
    TextView mTvMsg;
    private MyFragmentPresenter mPresenter;
    @BindView(R.id.my_visit_rate)
    TextView mMyVisitRate;
    @BindView(R.id.my_turnover_rate)
    TextView mMyTurnoverRate;
    @BindView(R.id.my_report_num)
    TextView mMyReportNum;
    @BindView(R.id.my_see_num)
    TextView mMySeeNum;
    @BindView(R.id.my_subscribe_num)
    TextView mMySubscribeNum;
    @BindView(R.id.my_sign_num1)
    TextView mMySignNum1;
    @BindView(R.id.my_sign_num2)
    TextView mMySignNum2;
    @BindView(R.id.my_head_img)
    CircleImageView myHeadImg;
    @BindView(R.id.my_role_type)
    TextView myRoleType;
    @BindView(R.id.my_head_store)
    TextView myHeadStore;
    @BindView(R.id.my_head_bound)
    TextView myHeadBound;
    @BindView(R.id.my_head_name)
    TextView myHeadName;
    @BindView(R.id.my_head_rl)
    RelativeLayout myHeadRl;
    @BindView(R.id.my_settlement_manager_rl)
    RelativeLayout mySettlementManagerRl;
    @BindView(R.id.my_paid_settlement_manager_rl)
    RelativeLayout myPaidSettlementManagerRl;
    @BindView(R.id.agency_manager_rl)
    RelativeLayout agencyManagerRl;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.scrollView)
    XScrollView scrollView;
    /**
     * Divisor for the colour fade, loaded from the dim342 dimension in init.
     */
    private float topHeight;
    /**
     * Latest offset from either the scroll view or the refresh header; both listeners write it, so
     * whichever fired last decides the bar colour.
     */
    private float scrollHeight;
    /**
     * Bus subscriptions opened in initEvent and released in onDestroy.
     */
    private Subscription mSubscription;
    private Subscription mCountSub;
    private Subscription mSettlementSub;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initPresenter() {
        // The presenter reports back through the MyFragmentView callbacks below; detachView in
        // onDestroy is the matching release.
        mPresenter = new MyFragmentPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        setStatusBar();
        topHeight = getResources().getDimension(R.dimen.dim342);
        xRefreshView.setCustomHeaderView(new SllmXRefreshViewHeader(getContext()));

        // Whatever its stored value, had_xg_settlement is false once the page has initialised;
        // opening settlement management clears it again.
        if (SPUtils.getBooleanValue("had_xg_settlement", false)) {
            SPUtils.setBooleanValue("had_xg_settlement", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user, the page asks the host to switch to its first tab instead of
        // showing profile data; the cast requires the host to be a JKMainActivity.
        if (BaseApplication.userBean != null) {
            getInfo();
            if (CommonUtils.isNotEmpty(BaseApplication.userBean.getIconUrl())) {
                ImageUtils.show(BaseApplication.userBean.getIconUrl(), myHeadImg, R.drawable.my_head, R.drawable.my_head);
            } else {
                myHeadImg.setImageResource(R.drawable.my_head);
            }
            // The display name is applied after the user name, so it wins when both are non-empty;
            // when both are empty the name text keeps whatever it showed before.
            if (CommonUtils.isNotEmpty(BaseApplication.userBean.getUserName())) {
                myHeadName.setText(BaseApplication.userBean.getUserName());
            }
            if (CommonUtils.isNotEmpty(BaseApplication.userBean.getDisplayName())) {
                myHeadName.setText(BaseApplication.userBean.getDisplayName());
            }
            // A store name hides the bind link; without one, the not-bound text is shown and the
            // link becomes visible.
            if (CommonUtils.isNotEmpty(BaseApplication.userBean.getStoreName())) {
                myHeadStore.setText(BaseApplication.userBean.getStoreName());
                myHeadBound.setVisibility(View.GONE);
            } else {
                myHeadStore.setText(getString(R.string.my_not_bound));
                myHeadBound.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isHidden()) {
                ((JKMainActivity) getActivity()).setFirstFragment(0);
            }
        }
    }

    @Override
    protected void getData() {
        // checkLogin comes from BaseFragment; counts are requested only when it passes, and the
        // answer arrives in getCustomerCountSuccess.
        if (checkLogin()) {
            mPresenter.getCustomerCount();
        }
    }

    private void getInfo() {
        // tag(this) labels the request with this fragment so OkGo can cancel it by tag; from the
        // response only roleType is taken and merged into the current user.
        OkGo.post("https://api.agency.example/jike/user/getUserInfo")
                .tag(this)
                .params("userid", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> response, Call call, Response response1) {
                        // The user may have logged out while the request was running, so userBean
                        // is checked again before anything is written.
                        if (BaseApplication.userBean != null) {
                            BaseApplication.userBean.setRoleType(response.data.getRoleType());
                            // 保存登录用户信息
                            SPUtils.setObjectValue("login_info_20221204", BaseApplication.userBean);
                            if (CommonUtils.isNotEmpty(BaseApplication.userBean.getRoleType())) {
                                // Role "1" is the only one that shows the settlement,
                                // paid-settlement and agency-manager entries; "2" and "3" hide
                                // them, and any other value leaves both the label and the entries
                                // as they were.
                                switch (BaseApplication.userBean.getRoleType()) {
                                    case "1":
                                        myRoleType.setVisibility(View.VISIBLE);
                                        myRoleType.setText("管理员");
                                        mySettlementManagerRl.setVisibility(View.VISIBLE);
                                        myPaidSettlementManagerRl.setVisibility(View.VISIBLE);
                                        agencyManagerRl.setVisibility(View.VISIBLE);
                                        break;
                                    case "2":
                                        myRoleType.setVisibility(View.VISIBLE);
                                        myRoleType.setText("门店经理");
                                        mySettlementManagerRl.setVisibility(View.GONE);
                                        myPaidSettlementManagerRl.setVisibility(View.GONE);
                                        agencyManagerRl.setVisibility(View.GONE);
                                        break;
                                    case "3":
                                        myRoleType.setVisibility(View.VISIBLE);
                                        myRoleType.setText("经纪人");
                                        mySettlementManagerRl.setVisibility(View.GONE);
                                        myPaidSettlementManagerRl.setVisibility(View.GONE);
                                        agencyManagerRl.setVisibility(View.GONE);
                                        break;
                                    default:
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Appending "" turns a null exception message into the text "null" instead
                        // of passing null to showToast.
                        showToast(e.getMessage() + "");
                    }
                });
    }

    /**
     * Every listed view shares this handler; each tap, including ids with no case below, is
     * reported to SensorsDataAutoTrackHelper after the switch.
     */
    @OnClick({R.id.img_go_info, R.id.my_zskf_rl, R.id.my_setting_rl, 2131362910, 2131362911, R.id.my_about_rl, R.id.my_datastatistics_rl, R.id.my_all_records, R.id.my_comment_rl, R.id.my_settlement_manager_rl, R.id.my_news_rl, R.id.my_paid_settlement_manager_rl, R.id.my_post_rl, R.id.agency_manager_rl, R.id.ll_my_report_num, R.id.ll_my_see_num, R.id.ll_my_subscribe_num, R.id.ll_my_sign_num1, R.id.ll_my_sign_num2, R.id.ll_my_turnover_rate, R.id.ll_my_visit_rate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_zskf_rl:
                MyHelpActivity.toActivity(mActivity);
                break;
            case R.id.img_go_info:// 个人信息
                startActivity(new Intent(mActivity, MyInfoActivity.class));
                break;
            case R.id.my_setting_rl:// 设置
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            // The record list and each funnel figure open the same AllRecordActivity, always with
            // false as its flag.
            case R.id.my_all_records:
            case R.id.ll_my_visit_rate:// 拜访率
            case R.id.ll_my_turnover_rate:// 成交率
            case R.id.ll_my_report_num:// 报备数
            case R.id.ll_my_see_num:// 带看数
            case R.id.ll_my_subscribe_num:// 签单数
            case R.id.ll_my_sign_num1:// 认购数
            case R.id.ll_my_sign_num2:// 成交数
                AllRecordActivity.toActivity(mActivity, false);
                break;
            case R.id.my_head_bound://绑定店铺
                startActivity(new Intent(mActivity, BindStoreCodeActivity.class));
                break;
            case R.id.my_datastatistics_rl://数据统计
                startActivity(new Intent(mActivity, DataStatisticsActivity.class));
                break;
            case R.id.my_about_rl://关于我们
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.my_comment_rl://帮助与反馈
                startActivity(new Intent(mActivity, HelpAndFeedbackActivity.class));
                break;
            case R.id.my_settlement_manager_rl://结算管理
                SPUtils.setBooleanValue("had_xg_settlement", false);
                SettlementManagerActivity.toActivity(mActivity);
                break;
            case R.id.my_paid_settlement_manager_rl://已结算
                SettlementPaidActivity.toActivity(mActivity);
                break;
            case R.id.agency_manager_rl://代理人管理
                AgencyManagerActivity.toActivity(mActivity);
                break;
            case R.id.my_post_rl://我的发布
                startActivity(new Intent(mActivity, RNMyPostHouseActivity.class));
                break;
            case R.id.my_news_rl://消息管理
                MessageManagerActivity.toActivity(mActivity);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When the page is shown again, the profile is reloaded for a logged-in user and the bar colour is reapplied for
     * the current scroll position.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (BaseApplication.userBean != null) {
                getInfo();
            }
            handleTitleBarColorEvaluate();
        }
    }

    private void setStatusBar() {
        //透明状态栏
        StatusBarUtil.setFragmentStatusBarTrans(mActivity);
        //状态栏透明之后，让标题向下挪动一下
        StatusBarUtil.setTransparentForImageViewInFragment(mActivity, myHeadRl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mSubscription = RxBusUtils.getDefault()
                .toObserverable(MyMessageEvent.class)
                .subscribe(new Action1<MyMessageEvent>() {
                    @Override
                    public void call(MyMessageEvent myMessageEvent) {
                        UserBean user = BaseApplication.userBean;
                    }
                });
        // A CustomerCountEvent posted elsewhere reloads the counts, but only while a user is
        // logged in.
        mCountSub = RxBusUtils.getDefault()
                .toObserverable(CustomerCountEvent.class)
                .subscribe(new Action1<CustomerCountEvent>() {
                    @Override
                    public void call(CustomerCountEvent customerCountEvent) {
                        if (BaseApplication.userBean != null) {
                            mPresenter.getCustomerCount();
                        }
                    }
                });
        mSettlementSub = RxBusUtils.getDefault()
                .toObserverable(XGSettlementEvent.class)
                .subscribe(new Action1<XGSettlementEvent>() {
                    @Override
                    public void call(XGSettlementEvent xgSettlementEvent) {
                    }
                });

        scrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                // t is the vertical scroll offset; storing it also lets onHiddenChanged reapply
                // the same colour later without a new scroll.
                scrollHeight = t;
                handleTitleBarColorEvaluate();
            }

            @Override
            public void onScrollStateChanged(ScrollView v, int scrollState, boolean arriveBottom) {

            }
        });
        // Only onRefresh() and onHeaderMove do any work among the refresh callbacks this fragment
        // receives.
        xRefreshView.setXRefreshViewListener(this);
    }

    private void handleTitleBarColorEvaluate() {
        // Progress as a fraction of topHeight: with a topHeight of 342 px, an offset of 171 gives
        // 0.5, a colour halfway between transparent and main_color_new, while 342 or more gives 1
        // or above and the solid main colour. abs makes a negative header offset count like a
        // positive one.
        float value = Math.abs(scrollHeight) / topHeight;
        if (value >= 1.0f) {
            StatusBarUtil.setColorNoTranslucent(mActivity, mContext.getResources().getColor(R.color.main_color_new));
        } else {
            int evaluate = ColorUtil.getNewColorByStartEndColor(mContext, value, R.color.transparent, R.color.main_color_new);
            StatusBarUtil.setColorForImageViewInFragment(mActivity, evaluate, null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();

        // Unlike the other two, mSubscription is not null-checked, so initEvent must have run
        // before the fragment is destroyed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (mCountSub != null && !mCountSub.isUnsubscribed()) {
            mCountSub.unsubscribe();
        }

        if (mSettlementSub != null && !mSettlementSub.isUnsubscribed()) {
            mSettlementSub.unsubscribe();
        }
    }

    @Override
    public void getSongTaCountSuccess(SongTaOrdersCountBean body) {

    }

    @Override
    public void getCustomerCountSuccess(CustomerCountBean body) {
        // Ends the pull animation whether the load came from a pull or from another getData call.
        xRefreshView.stopRefresh();
        // Prefixing "" converts each numeric count to text.
        mMyReportNum.setText("" + body.getFiling());
        mMySeeNum.setText("" + body.getAppiontment());
        mMySubscribeNum.setText("" + body.getSaleorder());
        mMySignNum2.setText("" + body.getSign());
        mMySignNum1.setText("" + body.getInitialSign());
        // Rates use two decimals: 40 filings and 10 appointments give a visit rate of 10 / 40 =
        // 0.25, shown as 25.00%. If either count is zero, the text is a bare 0 with no percent
        // sign, which also keeps the division from running on a zero filing count.
        DecimalFormat df = new DecimalFormat("0.00");
        if (body.getFiling() == 0 || body.getAppiontment() == 0) {
            mMyVisitRate.setText("0");
        } else {
            // 拜访率 = 带看数 / 报备数
            float rate = (float) body.getAppiontment() / (float) body.getFiling();
            mMyVisitRate.setText(df.format(rate * 100) + "%");
        }
        // The numerator is getGroupbuy, not the getSign value shown in mMySignNum2; for example,
        // 10 appointments and 3 group buys give 30.00%.
        if (body.getAppiontment() == 0 || body.getGroupbuy() == 0) {
            mMyTurnoverRate.setText("0");
        } else {
            // 成交率 = 成交数/带看数
            float rate = (float) body.getGroupbuy() / (float) body.getAppiontment();
            mMyTurnoverRate.setText(df.format(rate * 100) + "%");
        }
    }

    @Override
    public void loadFaild(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void queryUnreadMsgSuccess(int unReadCount) {
        KLog.i(TAG, "未读消息 = " + unReadCount);
        // The unread count is rebroadcast on the bus as an UnReadEvent for other listeners.
        RxBusUtils.getDefault().post(new UnReadEvent(unReadCount));
    }

    @Override
    public void queryUserIsCompanyManagerSucess(boolean isCm) {
        // Company managers see the settlement, paid-settlement and agency-manager entries; this
        // and the role switch in getInfo both set these views, so whichever finishes last decides.
        mySettlementManagerRl.setVisibility(isCm ? View.VISIBLE : View.GONE);
        myPaidSettlementManagerRl.setVisibility(isCm ? View.VISIBLE : View.GONE);
        agencyManagerRl.setVisibility(!isCm ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses getData, so it reloads counts only when the login check passes.
        getData();
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // While the header is pulled down, its offset replaces the scroll offset, so the bar
        // colour follows the pull.
        scrollHeight = offsetY;
        handleTitleBarColorEvaluate();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }
}
