/*
 * Hosts the app's five bottom tabs as fragments in one container and routes taps, back presses,
 * activity results and permission requests to the tab being shown. Tab fragments are created
 * lazily in chooseFragment and recovered by their "tag"+index tag after recreation. Two of the
 * tabs are React Native pages, and they get the WeShop token cached under "wd_token", which is
 * fetched through MainPresenter and pushed to them as an event. Launch and new intents may carry a
 * splash-ad jump flag or a push payload, and these open detail pages. Event-bus subscriptions made
 * in initEvent handle re-login, tab switching, tab-bar visibility, native page requests, token
 * resets and app exit, and all of them are released in onDestroy.
 */
package com.gardarel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.customer.CustomerDetailActivity;
import com.gardarel.agency.activity.customer.SelectReportHouseActivity;
import com.gardarel.agency.activity.houses.RNHouseDetailActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.my.MsgDetailActivity;
import com.gardarel.agency.activity.my.NoticeDetailActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.activity.operation.MessageListActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementPaidActivity;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agency.bean.operation.GeTuiJsonBean;
import com.gardarel.agency.event.CheckToIndexFragment;
import com.gardarel.agency.event.XGSettlementEvent;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.fragment.MainFragment;
import com.gardarel.agency.fragment.MyFragment;
import com.gardarel.agency.fragment.OperationFragment;
import com.gardarel.agency.fragment.WeShopFragment;
import com.gardarel.agency.presenter.MainPresenter;
import com.gardarel.agency.utils.UrlCompare;
import com.gardarel.agency.view.MainView;
import com.gardarel.agencylib.http.ErrorEvent;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.utils.AppManager;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.StringUtils;
import com.gardarel.agencylib.widget.TabRadioView;
import com.blankj.utilcode.util.ActivityUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.event.ExitEvent;
import com.rallevel.rn.weshop.event.OpenNativePageEvent;
import com.rallevel.rn.weshop.event.ResetWdTokenEvent;
import com.rallevel.rn.weshop.event.TabHiddenEvent;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements MainView for the presenter callbacks, and the two React Native host interfaces so
 * that the React Native fragments can pass back handling and permission requests up to this
 * activity.
 */
public class JKMainActivity extends BaseActivity implements MainView, DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * 退出时间
     */
    public long EXIT_TIME = 2000;
    public static String TAG = "MainActivity";
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.main_radio_main)
    TabRadioView radioMain;
    @BindView(R.id.main_radio_houses)
    TabRadioView radioHouses;
    @BindView(R.id.main_radio_operate)
    TabRadioView radioOperate;
    @BindView(R.id.main_radio_my)
    TabRadioView radioMy;

    @BindView(R.id.main_radio_weshop)
    TabRadioView radioWeShop;

    public static final String OPEN_CONTENT = "openContent";
    private FragmentManager mFragmentManager;
    /**
     * The tab view that is checked now; onClick unchecks it before checking the tapped one, so
     * exactly one tab stays checked.
     */
    private TabRadioView radioNow;
    private MainPresenter mPresenter;
    private Subscription mReloginSub;
    private Subscription mCheckFirstSub;
    private Subscription mSettlementSub;
    private Subscription mErrorSub;
    private Disposable mTabHiddenSub;
    private Disposable mOpenNativePageSub;
    private Disposable mResetWdTokenSub;
    private Disposable mExitSub;

    // fragments
    private Fragment[] fragments;
    /**
     * Kept alongside its array slot (2) so that onBackPressed and onActivityResult can forward to
     * the React Native shop page; operationFragment plays the same part for slot 3.
     */
    private WeShopFragment weShopFragment;
    /**
     * Array slot of the fragment shown now; onBackPressed and onActivityResult use it to decide
     * whether a React Native page gets the event.
     */
    private int curPosition;
    private OperationFragment operationFragment;
    /**
     * Throttle flag for ResetWdTokenEvent: true while a reset is in its 10-second window.
     */
    private boolean isGetWdToken;
    /**
     * Held so that onDestroy can dispose the pending 10-second reset of isGetWdToken.
     */
    private Disposable mTimeDelaySub;
    /**
     * Listener from the last requestPermissions call, kept until it reports the result as handled.
     */
    private PermissionListener mPermissionListener;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Tabs are built first so that any page opened from the intent stacks above an activity
        // that already shows the home tab.
        initDefault();
        initGeTuiIntent();
        // Clears any stored "filter_data" object on every fresh start of this activity.
        SPUtils.setObjectValue("filter_data", null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() in initGeTuiIntent reads the new extras
        // and not the ones from launch.
        setIntent(intent);
        initGeTuiIntent();
    }

    private void initGeTuiIntent(){
        System.out.println("initGeTuiIntent===1===");
        // Each extra is removed after use, so calling this again for the same intent (for example
        // from onNewIntent) does not open the page a second time.
        if (getIntent().getBooleanExtra("toAdPage", false)) {
            getIntent().removeExtra("toAdPage");
            goToAdPage();
        }
        if (getIntent().hasExtra("GeTuiJsonBean")) {
            System.out.println("initGeTuiIntent===3===" + getIntent().getStringExtra("GeTuiJsonBean"));
            Gson gson = new Gson();
            // The push payload arrives as a JSON string extra and is parsed with Gson into
            // GeTuiJsonBean.
            GeTuiJsonBean geTuiJsonBean = gson.fromJson(getIntent().getStringExtra("GeTuiJsonBean"), GeTuiJsonBean.class);
            getIntent().removeExtra("GeTuiJsonBean");
            sendGTIntent(geTuiJsonBean);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            Gson gson = new Gson();
            System.out.println("initGeTuiIntent===2===" + getIntent().getExtras());
        }
    }

    private void goToAdPage() {
        // Reads the splash ad saved earlier under "splash_ad_msg"; nothing happens unless it has
        // both a jump category and an image link.
        AdBean adBean = (AdBean) SPUtils.getObjectValue("splash_ad_msg");
        if (adBean != null && !TextUtils.isEmpty(adBean.getJumpCategory()) && adBean.getAttrMap() != null && !TextUtils.isEmpty(adBean.getAttrMap().getAttr_image_link())) {
            switch (adBean.getJumpCategory()) {
                case "build"://楼盘
                    // A missing or non-numeric projectId opens the link as a web page instead.
                    try {
                        Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
                        // For example, a link whose projectId parameter is "123" opens the house
                        // detail with projectId 123L.
                        intent.putExtra("projectId", Long.parseLong(CommonUtils.readValueFromUrlStrByParamName(adBean.getAttrMap().getAttr_image_link(), "projectId")));
                        startActivity(intent);
                    } catch (NumberFormatException e) {
                        WebActivity.toActivity(this, UrlCompare.compareUrl(adBean.getAttrMap().getAttr_image_link()).trim(), "", "");
                    }
                    break;
                case "content"://文章
                    // Opens an article using the contentId query parameter taken from the link.
                    ArticleWebActivity.toActivity(this, CommonUtils.readValueFromUrlStrByParamName(adBean.getAttrMap().getAttr_image_link(), "contentId"), "");
                    break;
                case "link"://h5
                    WebActivity.toActivity(this, UrlCompare.compareUrl(adBean.getAttrMap().getAttr_image_link()).trim(), "", "");
                    break;
            }
            // The click is reported for any stored ad that passed the check above, even when its
            // category matches none of the cases.
            mPresenter.click(adBean.getAdvertisingId());
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new MainPresenter(this);
        // The presenter must exist before getData and goToAdPage run, because both call into it.
        mPresenter.attachView(this);
    }

    private void initDefault() {
        mFragmentManager = getSupportFragmentManager();
        // Slots: 0 home, 1 houses, 2 WeShop React Native page, 3 operation React Native page, 4 my
        // page.
        fragments = new Fragment[5];
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the FragmentManager still holds the fragments added
            // earlier under "tag"+i; reusing them stops chooseFragment from adding a second copy.
            Fragment fragment = mFragmentManager.findFragmentByTag("tag" + i);
            if (fragment != null && fragment instanceof Fragment) {
                fragments[i] = fragment;
                if (fragment instanceof WeShopFragment) {
                    weShopFragment = (WeShopFragment) fragment;
                } else if (fragment instanceof OperationFragment) {
                    operationFragment = (OperationFragment) fragment;
                }
            }
        }
        // Always starts on the home tab and checks its tab view to match.
        chooseFragment(0);
        radioNow = radioMain;
        radioNow.setCheck(true);
    }

    @Override
    protected void getData() {
        // 请求WeShop Token
        getWdToken();
    }

    /**
     * Each tab view stores its distance from the end of the fragments array, and the slot is
     * fragments.length - index. For example, the operate tab gives 5 - 2 = 3, which is the
     * operation page, and the weshop tab gives 5 - 3 = 2, which is the shop page.
     */
    @OnClick({R.id.main_radio_main, R.id.main_radio_houses, R.id.main_radio_operate, R.id.main_radio_weshop, R.id.main_radio_my})
    public void onClick(View view) {
        // 与fragments数组末尾的距离
        int index = 0;
        switch (view.getId()) {
            case R.id.main_radio_main:
                index = 5;
                break;
            case R.id.main_radio_houses:
                index = 4;
                break;
            case R.id.main_radio_operate:
                index = 2;
                break;
            case R.id.main_radio_my:
                index = 1;
                break;
            case R.id.main_radio_weshop:
                index = 3;
                break;
            default:
                // Views not in the switch are only tracked and change no tab.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
        TabRadioView view1 = (TabRadioView) view;

        // Tapping the tab that is already checked does no switch, so the fragment transaction is
        // skipped; the click is still tracked.
        if (!view1.isCheck) {
            radioNow.setCheck(false);

            radioNow = view1;
            radioNow.setCheck(true);
            chooseFragment(fragments.length-index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Makes the fragment at index the only visible one in content_frame: it creates it on first
     * use, shows it and hides every other fragment that has been created. curPosition is set first
     * so that back and result routing follow the new tab.
     */
    public void chooseFragment(int index) {
        curPosition = index;

        // 开启Fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Fragments are created once per slot and then only shown or hidden, so each tab keeps its
        // state across switches.
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new MainFragment();
                    break;
                case 1:
                    fragments[index] = new HousesFragment();
                    break;
                case 4:
                    fragments[index] = new MyFragment();
                    break;
                case 3:// 运营页
                    Bundle launchOptions = new Bundle();
                    launchOptions.putString("appChannel", "android");
                    launchOptions.putString("appFrom", "jike");
                    launchOptions.putString("baseUrl", "https://api.agency.example");
                    // The token is read from WeShopSDK only when the fragment is built; later
                    // tokens reach the page through WESHOP_UPDATE_TOKEN_EVENT in
                    // getWdTokenSuccess.
                    launchOptions.putString("wdToken", WeShopSDK.get().getWdToken());
                    launchOptions.putBoolean("isRootPage", true);

                    //可选字段
                    Bundle screen = new Bundle();
                    screen.putString("initialRouteName", "FieldInformationPage");
                    launchOptions.putBundle("screenProps",screen);

                    // Slot 3 runs the "JiKeRN" component, starting at route FieldInformationPage.
                    operationFragment = new OperationFragment.Builder()
                            .setComponentName("JiKeRN")
                            .setLaunchOptions(launchOptions)
                            .build();
                    fragments[index] = operationFragment;
                    break;
                case 2:// 商城
                    Bundle launchOptions1 = new Bundle();
                    launchOptions1.putString("appChannel", "android");
                    launchOptions1.putString("appFrom", "jike");
                    launchOptions1.putString("baseUrl", "https://api.agency.example");
                    launchOptions1.putString("webUrl", "https://static.agency.example/shop/");
                    launchOptions1.putString("wdToken", WeShopSDK.get().getWdToken());

                    //可选字段
                    Bundle screen1 = new Bundle();
                    screen1.putString("initialRouteName", "WeiShopParentPage");
                    launchOptions1.putBundle("screenProps",screen1);

                    // Slot 2 runs the same "JiKeRN" component, starting at route
                    // WeiShopParentPage.
                    weShopFragment = new WeShopFragment.Builder()
                            .setComponentName("JiKeRN")
                            .setLaunchOptions(launchOptions1)
                            .build();
                    fragments[index] = weShopFragment;
                    break;
            }
            // The "tag"+index tag is what initDefault uses to find this fragment again after
            // recreation.
            transaction.add(R.id.content_frame, fragments[index], "tag" + index);
        }
        // Each time the operation tab is shown it gets a light status bar and a token fetch if
        // none is cached.
        if (index == 3) {
            StatusBarUtil.setLightStatusBar(this,true);
            getWdToken();
        }
        if (index == 2) {
            getWdToken();
            // The shop page is told about every tab selection through a React Native event, and
            // gets a token fetch if none is cached.
            WeShopModule.sendEvent("WESHOP_TAB_CLICK_EVENT", null);
            StatusBarUtil.setColorForImageViewInFragment(this, 0, null);
        }
        transaction.show(fragments[index]);
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && index != i) {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, for
        // example when setFirstFragment is driven by a bus event while in the background; the
        // transaction may then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Asks the server only when no token is cached, so repeated tab switches cost one request at
     * most until the cache is cleared by getWdTokenError, re-login or ResetWdTokenEvent.
     */
    private void getWdToken() {
        if (StringUtils.isEmpty(SPUtils.getStringValue("wd_token", ""))) {
            mPresenter.getWdToken();
        }
    }

    @Override
    public void getWdTokenSuccess(String token) {
        // The token is cached first, so a later getWdToken call skips the request.
        SPUtils.setStringValue("wd_token", token);
        if (WeShopSDK.get() != null) {
            WeShopSDK.get().setWdToken(token);
        }
        // 发送wdToken更新Event
        WritableMap response = Arguments.createMap();
        response.putString("wdToken", token);
        // Notifies the JavaScript side of the new token as a map holding one "wdToken" entry.
        WeShopModule.sendEvent("WESHOP_UPDATE_TOKEN_EVENT", response);
    }

    @Override
    public void getWdTokenError() {
        // Clearing the cache means the next tab switch or reset will request the token again.
        SPUtils.setStringValue("wd_token", "");
        if (WeShopSDK.get() != null) {
            WeShopSDK.get().setWdToken("");
        }
    }

    @Override
    public void onBackPressed() {
        // On the two React Native tabs, back is handed to the page; otherwise two presses within
        // 2000 ms exit. EXIT_TIME starts at 2000, so the first press always gets the hint: now -
        // 2000 is far above 2000. It then stores the press time, and a second press within 2000 ms
        // of it finishes all activities.
        if (curPosition == 2 && weShopFragment != null) {
            weShopFragment.onBackPressed();
        } else if (curPosition == 3 && operationFragment != null) {
            operationFragment.onBackPressed();
        } else if ((System.currentTimeMillis() - EXIT_TIME) > 2000) {
            showToast(getString(R.string.app_exit_hint));
            EXIT_TIME = System.currentTimeMillis();
        } else {
            ActivityUtils.finishAllActivities();
        }
    }

    @Override
    public void initEvent() {
        // On re-login the stored login data and all three tokens are cleared, the push alias for
        // the current user is unbound, every activity is closed and the login page opens showing
        // the event's message.
        mReloginSub = RxBusUtils.getDefault().toObserverable(ReloginEvent.class)
                .subscribe(new Action1<ReloginEvent>() {
                    @Override
                    public void call(final ReloginEvent reloginEvent) {
                        SPUtils.setObjectValue("login_info_20221204", null);
                        SPUtils.setStringValue("wd_token", "");
                        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "");
                        SPUtils.setStringValue(SPUtils.HEADER_TOKEN, "");
                        // 取消个推绑定
                        if (BaseApplication.userBean != null) {
                            PushManager.getInstance().unBindAlias(getApplicationContext(), BaseApplication.userBean.getUserName(), true);
                        }
                        BaseApplication.userBean = null;
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the login activity is started
                        // after every activity is finished, using the application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message", reloginEvent.getMessage());
                        startActivity(intent);
                    }
                });
        mCheckFirstSub = RxBusUtils.getDefault().toObserverable(CheckToIndexFragment.class)
                .subscribe(new Action1<CheckToIndexFragment>() {
                    @Override
                    public void call(CheckToIndexFragment checkToIndexFragment) {
                        // Lets other screens switch tabs by posting CheckToIndexFragment; see
                        // setFirstFragment for the values it accepts.
                        setFirstFragment(checkToIndexFragment.getIndex());
                    }
                });
        mSettlementSub = RxBusUtils.getDefault().toObserverable(XGSettlementEvent.class)
                .subscribe(new Action1<XGSettlementEvent>() {
                    @Override
                    public void call(XGSettlementEvent xgSettlementEvent) {
                        // This flag is also set when sendGTIntent handles a settlement push
                        // (xgType 29 to 35), because that method posts this event.
                        SPUtils.setBooleanValue("had_xg_settlement", true);
                    }
                });
        mErrorSub = RxBusUtils.getDefault().toObserverable(ErrorEvent.class)
                .subscribe(new Action1<ErrorEvent>() {
                    @Override
                    public void call(ErrorEvent errorEvent) {
                        // Errors posted on the shared bus are sent to the server through the
                        // presenter as feedback.
                        mPresenter.feedBack(errorEvent.getError());
                    }
                });
        // 底部Tab显示/隐藏
        mTabHiddenSub = com.rallevel.rn.weshop.rxjava.RxBusUtils.getDefault().toObserverable(TabHiddenEvent.class)
                .subscribe(new Consumer<TabHiddenEvent>() {
                    @Override
                    public void accept(final TabHiddenEvent tabHiddenEvent) throws Exception {
                        // The visibility change is posted to the UI thread because the bus may
                        // deliver on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardView.setVisibility(tabHiddenEvent.isTabHidden ? View.GONE : View.VISIBLE);
                            }
                        });
                    }
                });
        // 打开原生页面
        mOpenNativePageSub = com.rallevel.rn.weshop.rxjava.RxBusUtils.getDefault().toObserverable(OpenNativePageEvent.class)
                .subscribe(new Consumer<OpenNativePageEvent>() {
                    @Override
                    public void accept(OpenNativePageEvent openNativePageEvent) throws Exception {
                        if (openNativePageEvent.path.equals("CustomerDetailPage")) {
                            Intent intent = new Intent(JKMainActivity.this, CustomerDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // customerId comes as a string from the React Native page and is
                            // passed on as a long extra.
                            bundle.putLong("customerId", Long.parseLong(openNativePageEvent.customerId));
                            intent.putExtras(bundle);
                            // NoDoubleClickUtils drops a second request that comes in quick
                            // succession, so a repeated event does not stack two copies of the
                            // page.
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                startActivity(intent);
                            }
                        } else if (openNativePageEvent.path.equals("ChooseReportBuildPage")) {
                            Intent intent = new Intent(JKMainActivity.this, SelectReportHouseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("cMobile", openNativePageEvent.cMobile);
                            bundle.putString("cName", openNativePageEvent.cName);
                            // Source 4 marks the report-house page as opened from this React
                            // Native route.
                            intent.putExtra("source", 4);
                            intent.putExtras(bundle);
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                startActivity(intent);
                            }
                        }
                    }
                });
        // 重新获取wdToken
        mResetWdTokenSub = com.rallevel.rn.weshop.rxjava.RxBusUtils.getDefault().toObserverable(ResetWdTokenEvent.class)
                .subscribe(new Consumer<ResetWdTokenEvent>() {
                    @Override
                    public void accept(ResetWdTokenEvent resetWdTokenEvent) throws Exception {
                        System.out.println("===ResetWdTokenEvent===");
                        // Allows at most one reset every 10 seconds. The delayed false clears the
                        // flag afterwards. A reset clears the cached token so that a new one is
                        // fetched.
                        if(!isGetWdToken){
                            isGetWdToken = true;
                            System.out.println("===getWdToken===");
                            SPUtils.setStringValue("wd_token", "");
                            getWdToken();
                            // Observable.delay emits on a computation thread, so isGetWdToken is
                            // written from that thread.
                            mTimeDelaySub = Observable.just(false).delay(10, TimeUnit.SECONDS).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    isGetWdToken = aBoolean;
                                }
                            });
                        }
                    }
                });
        // 关闭app (a page's exitApp)
        mExitSub = com.rallevel.rn.weshop.rxjava.RxBusUtils.getDefault().toObserverable(ExitEvent.class)
                .subscribe(new Consumer<ExitEvent>() {
                    @Override
                    public void accept(ExitEvent exitEvent) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hopped to the UI thread before activities are finished, since
                                // the exit event can arrive from the React Native side on another
                                // thread.
                                AppManager.getAppManager().finishAllActivity();
                            }
                        });
                    }
                });
    }

    /**
     * Index 1 selects the houses tab and index 2 the operate tab (slot 3); any other value does
     * nothing. callOnClick goes through onClick, so the tab check state and tracking stay in step.
     */
    public void setFirstFragment(int index) {
        if (index == 1) {//新房管家
            radioHouses.callOnClick();
        } else if (index == 2) {//运营管家页
            radioOperate.callOnClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every bus subscription is released here so that the bus does not call this activity
        // after it is gone. The eight main subscriptions are used without a null check, so
        // initEvent must have run; mTimeDelaySub is checked because it exists only after a token
        // reset.
        mPresenter.detachView();
        if (!mReloginSub.isUnsubscribed()) {
            mReloginSub.unsubscribe();
        }
        if (!mCheckFirstSub.isUnsubscribed()) {
            mCheckFirstSub.unsubscribe();
        }
        if (!mSettlementSub.isUnsubscribed()) {
            mSettlementSub.unsubscribe();
        }
        if (!mErrorSub.isUnsubscribed()) {
            mErrorSub.unsubscribe();
        }
        if (!mTabHiddenSub.isDisposed()) {
            mTabHiddenSub.dispose();
        }
        if (!mOpenNativePageSub.isDisposed()) {
            mOpenNativePageSub.dispose();
        }
        if (!mResetWdTokenSub.isDisposed()) {
            mResetWdTokenSub.dispose();
        }
        if (!mExitSub.isDisposed()) {
            mExitSub.dispose();
        }
        if (mTimeDelaySub != null && !mTimeDelaySub.isDisposed()) {
            mTimeDelaySub.dispose();
        }
    }

    /**
     * Turns a push payload into a page. A non-empty bizTypeCode opens the message list, with code,
     * type and title set for the four known codes and only the message ids for any other code.
     * Otherwise the type field picks a personal message or a system notice.
     */
    private void sendGTIntent(GeTuiJsonBean geTuiJsonBean) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing copy of the target, so
        // the target is brought to the front rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(geTuiJsonBean.getBizTypeCode())) {
            switch (geTuiJsonBean.getBizTypeCode()) {
                case "20001"://消息中心-新房通知消息
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "新房消息");
                    break;
                case "19001"://消息中心-云掌柜小店消息
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "3");
                    intent.putExtra("title", "云掌柜小店");
                    break;
                case "10001"://消息中心-系统通知消息
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "0");
                    intent.putExtra("title", "通知消息");
                    break;
                case "30001"://消息中心-其他通知
                    intent.putExtra("code", geTuiJsonBean.getBizTypeCode());
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "其他通知");
                    break;
            }
            // Ids are turned into strings with "" + so that the extras are always strings,
            // whatever type the getters return.
            intent.putExtra("from_message_id", "" + geTuiJsonBean.getMsgId());
            intent.putExtra("from_group_message_id", "" + geTuiJsonBean.getGroupMsgId());
            intent.setClass(this, MessageListActivity.class);
        } else {
            Bundle bundle = new Bundle();
            if ("myMessage".equals(geTuiJsonBean.getType())) {
                // xgType picks the settlement screen and, for SettlementManagerActivity, the
                // "index" extra. For example, xgType 31 opens it with index 2, and any type not
                // listed opens MsgDetailActivity for the payload id.
                switch (geTuiJsonBean.getXgType()) {
                    case 29://成交通知
                        intent.setClass(this, SettlementManagerActivity.class);
                        break;
                    case 30: //参与通知
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 1);
                        break;
                    case 31://稽核通知
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 2);
                        break;
                    case 32://奖励通知
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 3);
                        break;
                    case 33://取消通知
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 4);
                        break;
                    case 34://落定通知
                        intent.setClass(this, SettlementPaidActivity.class);
                        break;
                    case 35://佣金通知
                        intent.setClass(this, SettlementDetailActivity.class);
                        intent.putExtra("orderId", geTuiJsonBean.getModuleId());
                        break;
                    default://个人消息
                        intent.setClass(this, MsgDetailActivity.class);
                        bundle.putString("id", geTuiJsonBean.getId());
                        break;
                }

                intent.putExtras(bundle);
            } else if ("sysNotice".equals(geTuiJsonBean.getType())) {
                intent.setClass(this, NoticeDetailActivity.class);
                bundle.putInt("detail_type", 1);
                // The notice id comes as a string and is parsed to a long for the detail_id extra.
                bundle.putLong("detail_id", Long.parseLong(geTuiJsonBean.getId()));
                intent.putExtras(bundle);
            }
            // Any settlement push (xgType 29 to 35) posts XGSettlementEvent, whatever the type
            // field holds; the subscription in initEvent turns it into the "had_xg_settlement"
            // flag.
            if (geTuiJsonBean.getXgType() == 29
                    || geTuiJsonBean.getXgType() == 30
                    || geTuiJsonBean.getXgType() == 31
                    || geTuiJsonBean.getXgType() == 32
                    || geTuiJsonBean.getXgType() == 33
                    || geTuiJsonBean.getXgType() == 34
                    || geTuiJsonBean.getXgType() == 35) {
                RxBusUtils.getDefault().post(new XGSettlementEvent());
            }
        }

        // When no branch set a target class (for example a type that is neither myMessage nor
        // sysNotice) no activity is started.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the React Native fragment of the tab being shown, chosen
        // by curPosition.
        if (curPosition == 2 && weShopFragment != null) {
            weShopFragment.onActivityResult(requestCode, resultCode, data);
        } else if (curPosition == 3 && operationFragment != null) {
            operationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by React Native when the JavaScript side does not handle back; the empty body means
     * nothing happens then.
     */
    @Override
    public void invokeDefaultOnBackPressed() {

    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only the latest listener is kept, so a new request replaces any listener still waiting.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is dropped only when it returns true, that is when it handled this result;
        // otherwise it stays for a later result.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    /**
     * The empty override replaces the BaseActivity version, so the status bar is set only by
     * chooseFragment's StatusBarUtil calls.
     */
    @Override
    protected void setStatusBar(View view) {
    }
}
