/*
 * Hosts the app's four main tabs, keeping one fragment per tab in the FragmentManager and showing
 * one at a time. initData builds or recovers the fragments, checks the first tab, then handles a
 * push payload from the launching intent, which openPushMessage turns into an intent for a
 * message, notice or settlement screen. Tab clicks, tab-switch bus events and back presses all
 * work on the same state: currentTab and the fragments array. subscribeEvents opens four bus
 * subscriptions (forced re-login, tab switch, settlement flag, unhandled errors), and onDestroy
 * ends them.
 */
package com.gardarel.agency.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.my.MsgDetailActivity;
import com.gardarel.agency.activity.my.NoticeDetailActivity;
import com.gardarel.agency.activity.operation.MessageListActivity;
import com.gardarel.agency.activity.settlement.SettlementDetailActivity;
import com.gardarel.agency.activity.settlement.SettlementManagerActivity;
import com.gardarel.agency.activity.settlement.SettlementPaidActivity;
import com.gardarel.agency.event.SettlementEvent;
import com.gardarel.agency.event.TabSwitchEvent;
import com.gardarel.agency.bean.operation.GeTuiJsonBean;
import com.gardarel.agency.presenter.MainPresenter;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.fragment.MainFragment;
import com.gardarel.agency.fragment.MyFragment;
import com.gardarel.agency.fragment.operation.OperationFragment;
import com.gardarel.agency.view.MainView;
import com.gardarel.agencylib.util.LoginManager;
import com.gardarel.agencylib.util.RxBus;
import com.gardarel.agencylib.util.SpUtils;
import com.gardarel.agencylib.http.ErrorEvent;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.widget.TabRadioView;
import com.igexin.sdk.PushManager;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements MainView {
    public static String TAG = MainActivity.class.getSimpleName();
    @Bind(R.id.main_radio_main)
    TabRadioView radioMain;
    @Bind(R.id.main_radio_houses)
    TabRadioView radioHouses;
    @Bind(R.id.main_radio_operate)
    TabRadioView radioOperate;
    @Bind(R.id.main_radio_my)
    TabRadioView radioMy;
    private FragmentManager fragmentManager;
    /**
     * Slot i holds the fragment added under tag "tag"+i; a slot stays null until showFragment
     * first creates it.
     */
    private BaseFragment[] fragments;
    /**
     * onClick unchecks this tab before checking the new one, so only one tab is checked at a time.
     */
    private TabRadioView currentTab;

    /**
     * Time of the last back press that showed the exit hint. Starting at 2000 makes now - 2000 far
     * above 2000 ms, so the first press shows the hint instead of exiting.
     */
    public long lastExitClickTime = 2000;
    private MainPresenter mainPresenter;
    private Subscription reloginSubscription;
    private Subscription tabSwitchSubscription;
	private Subscription settlementSubscription;
    private Subscription errorSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initData() {
        initFragments();
        handleIntentExtra();
    }

    private void handleIntentExtra() {
        // The extra is cast to GeTuiJsonBean, so it must hold that serialized type.
        if (getIntent().hasExtra("openContent")) {
            GeTuiJsonBean jsonBean = (GeTuiJsonBean) getIntent().getSerializableExtra("openContent");
            // Removed once read, so a recreated screen does not open the pushed page again.
            getIntent().removeExtra("openContent");
            openPushMessage(jsonBean);
        }
    }

    @Override
    public void initPresenter() {
        mainPresenter = new MainPresenter(this);
        mainPresenter.attachView(this);
    }

    @Override
    protected void setListeners(View view) {

    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragments = new BaseFragment[4];
        // After recreation the FragmentManager still holds fragments added under "tag0" to "tag3";
        // putting them back in their slots keeps showFragment from adding a second copy.
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fragmentManager.findFragmentByTag("tag" + i);
            if (f != null && f instanceof BaseFragment) {
                fragments[i] = (BaseFragment) f;
            }
        }
        // Slot 0 is MainFragment, which matches radioMain. onClick unchecks currentTab on the
        // first tap, so currentTab has to be set here.
        showFragment(0);
        currentTab = radioMain;
        currentTab.setCheck(true);
    }

    @OnClick({R.id.main_radio_main, R.id.main_radio_houses, R.id.main_radio_operate, R.id.main_radio_my})
    public void onClick(android.view.View view) {
        int index = 0;
        // index counts from the end of the fragment array
        switch (view.getId()) {
            case R.id.main_radio_main:
                index = 3;
                break;
            case R.id.main_radio_houses:
                index = 2;
                break;
            case R.id.main_radio_operate:
                index = 1;
                break;
            case R.id.main_radio_my:
                index = 0;
                break;
            default:
                return;
        }
        TabRadioView newTab = (TabRadioView) view;
        // Tapping the tab that is already checked does nothing, so a fragment transaction runs
        // only on a real switch.
        if (!newTab.checked) {
            currentTab.setCheck(false);
            currentTab = newTab;
            currentTab.setCheck(true);
            showFragment(fragments.length - index - 1);
        }
    }

    public void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragments are created on first display and added under the same "tag"+index that
        // initFragments looks up. An index outside 0..3 throws ArrayIndexOutOfBoundsException at
        // this array access.
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new MainFragment();
                    break;
                case 1:
                    fragments[index] = new HousesFragment();
                    break;
                case 2:
                    fragments[index] = new OperationFragment();
                    break;
                case 3:
                    fragments[index] = new MyFragment();
                    break;
                default:
                    break;
            }

            ft.add(R.id.content_frame, fragments[index], "tag" + index);
        }
        // The chosen fragment is shown and every other one already created is hidden, so each
        // keeps its state rather than being replaced.
        ft.show(fragments[index]);
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && index != i) {
                ft.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved; in that case the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish the activity. A press at 10000 shows the hint and
        // stores the time; a press at 11500 gives 1500, which is not above 2000, so finish runs.
        // Both branches return true, so super never receives the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            if (now - lastExitClickTime > 2000) {
                showToast(getString(R.string.app_exit_hint));
                lastExitClickTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void subscribeEvents() {
        reloginSubscription = RxBus.getInstance().toObservable(ReloginEvent.class).subscribe(new Action1<ReloginEvent>() {
            @Override
            public void call(ReloginEvent event) {
                // Clears the stored login data, the push alias and the in-memory user, then opens
                // the login screen.
                SpUtils.put("new_login_info_a", (Object) null);
                SpUtils.put(SpUtils.AGENCY_ID_KEY, "");
                SpUtils.put(SpUtils.ACCOUNT_STATUS_KEY, "");
                if (BaseApplication.loginUser != null)
                    PushManager.getInstance().unBindAlias(getApplicationContext(), BaseApplication.loginUser.getUserName(), true); //解绑定别名
                BaseApplication.loginUser = null;
                LoginManager.getInstance().clear();
                Intent intent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The event's message is handed to LoginActivity as the "message" extra.
                intent.putExtra("message", event.getMessage());
                MainActivity.this.startActivity(intent);
            }
        });
        tabSwitchSubscription = RxBus.getInstance().toObservable(TabSwitchEvent.class).subscribe(new Action1<TabSwitchEvent>() {
            @Override
            public void call(TabSwitchEvent tabSwitchEvent) {
                MainActivity.this.selectTab(tabSwitchEvent.getIndex());
            }
        });
        settlementSubscription = RxBus.getInstance().toObservable(SettlementEvent.class).subscribe(new Action1<SettlementEvent>() {
            @Override
            public void call(SettlementEvent settlementEvent) {
                // Only stores true under "had_xg_settlement"; openPushMessage posts this event for
                // xgType 29 to 35.
                SpUtils.put("had_xg_settlement", true); 
            }
        });
        //未处理Error的监听
        errorSubscription = RxBus.getInstance().toObservable(ErrorEvent.class).subscribe(new Action1<ErrorEvent>() {

            @Override
            public void call(ErrorEvent errorEvent) {
                // Errors posted to the bus are passed to the presenter created in initPresenter.
                mainPresenter.handleError(errorEvent.getError());
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void selectTab(int index) {
        // Clicks the tab view so that onClick does the usual check swap and fragment switch. 1
        // selects houses, 2 selects operate, and any other index is ignored. callOnClick exists
        // from API 15, which the TargetApi annotation declares.
        if (index == 1) {
            radioHouses.callOnClick();
        } else if (index == 2) {
            radioOperate.callOnClick();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is ended so bus events stop reaching the destroyed activity, and the
        // "filter_data" preference is cleared.
        mainPresenter.detachView();
        if (!reloginSubscription.isUnsubscribed())
            reloginSubscription.unsubscribe();
        if (!tabSwitchSubscription.isUnsubscribed())
            tabSwitchSubscription.unsubscribe();
		if (!settlementSubscription.isUnsubscribed())
            settlementSubscription.unsubscribe();
        if (!errorSubscription.isUnsubscribed())
            errorSubscription.unsubscribe();
        SpUtils.put("filter_data", (Object) null);
    }

    private void openPushMessage(GeTuiJsonBean jsonBean) {
        Intent intent = new Intent();
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed and it comes forward.
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A non-empty biz type code always opens MessageListActivity. Only codes 10001, 20001 and
        // 30001 add code, type and title; any other code opens the list without them.
        if (!TextUtils.isEmpty(jsonBean.getBizTypeCode())) {
            switch (jsonBean.getBizTypeCode()) {
                case "10001":
                    intent.putExtra("code", jsonBean.getBizTypeCode());
                    intent.putExtra("type", "0");
                    intent.putExtra("title", "通知消息");
                    break;
                case "20001":
                    intent.putExtra("code", jsonBean.getBizTypeCode());
                    intent.putExtra("type", "1");
                    intent.putExtra("title", "新房消息");
                    break;
                case "30001":
                    intent.putExtra("code", jsonBean.getBizTypeCode());
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "其他通知");
                    break;
                default:
                    break;
            }
            intent.putExtra("from_message_id", jsonBean.getMsgId()+"");
            intent.putExtra("from_group_message_id", jsonBean.getGroupMsgId()+"");
            intent.setClass(this, MessageListActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // Without a biz type code, the payload type picks the screen: myMessage chooses by
            // xgType, sysNotice opens the notice detail, and any other type sets no target.
            if ("myMessage".equals(jsonBean.getType())) {

                // 29 opens the settlement manager with no index, 30 to 33 pass index 1 to 4, 34
                // opens the paid list, and 35 opens the detail with moduleId as orderId. Any other
                // value opens the message detail with the payload id.
                switch (jsonBean.getXgType()) {
                    case 29: //结佣明细列表
                        intent.setClass(this, SettlementManagerActivity.class);
                             
                        break;
                    case 30:
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 1);
                        break;
                    case 31:
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 2);
                        break;
                    case 32:
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 3);
                        break;
                    case 33:
                        intent.setClass(this, SettlementManagerActivity.class);
                        intent.putExtra("index", 4);
                        break;
                    case 34: //已付款
                        intent.setClass(this, SettlementPaidActivity.class);
                        break;
                    case 35: //结佣明细详情页
                        intent.setClass(this, SettlementDetailActivity.class);
                        intent.putExtra("orderId", jsonBean.getModuleId());
                        break;
                    default:
                        intent.setClass(this, MsgDetailActivity.class);
                        bundle.putString("id", jsonBean.getId());
                        break;
                }
                intent.putExtras(bundle);
            } else if ("sysNotice".equals(jsonBean.getType())) {
                intent.setClass(this, NoticeDetailActivity.class);
                bundle.putInt("detail_type", 1);
                    // getId must be decimal text; Long.parseLong throws NumberFormatException
                    // otherwise.
                    bundle.putLong("detail_id", Long.parseLong(jsonBean.getId()));
                intent.putExtras(bundle);
            }
            // This check runs for xgType 29 to 35 whatever the payload type is, so a sysNotice
            // with such an xgType also posts the settlement event.
            if (jsonBean.getXgType() == 29||jsonBean.getXgType() == 30||jsonBean.getXgType() == 31||jsonBean.getXgType() == 32||jsonBean.getXgType() == 33||jsonBean.getXgType() == 34||jsonBean.getXgType() == 35) {
                RxBus.getInstance().post(new SettlementEvent());
            }
        }
        // With no component, no target was chosen and nothing is started.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
}
