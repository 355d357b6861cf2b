/*
 * Hosts the root React Native screen and finishes app setup once the user agrees to the privacy
 * policy. It passes the API base URL and WelcomePage as the initial route to the JiKeRN component,
 * and shows InitViewDialog in init. It listens on the Rx bus for two events: consent, which stores
 * the flag and starts JKUtils, and the end of React setup, which dismisses the dialog on the main
 * thread. Both subscriptions are dropped in onDestroy.
 */
package com.gardarel.agency;

import android.os.Bundle;
import android.view.WindowManager;

import com.gardarel.agency.activity.RNBaseActivity;
import com.gardarel.agency.event.InitRNCompleteEvent;
import com.gardarel.agency.event.UserAgreePrivacyEvent;
import com.gardarel.agency.utils.JKUtils;
import com.gardarel.agency.widget.InitViewDialog;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.rallevel.rn.weshop.utils.RxMainThreadUtils;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends RNBaseActivity implements DefaultHardwareBackBtnHandler {

    private InitViewDialog initViewDialog;

    @Override
    protected String getMainComponentName() {
        return "JiKeRN";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Launch options become the root component's initial props: baseUrl, plus a nested
        // screenProps bundle whose initialRouteName is WelcomePage.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle initialProperties = new Bundle();
                initialProperties.putString("baseUrl", BuildConfig.BASE_URL);

                Bundle screenProps = new Bundle();
                screenProps.putString("initialRouteName", "WelcomePage");
                initialProperties.putBundle("screenProps", screenProps);
                return initialProperties;
            }
        };
    }


    private void start() {
        new JKUtils(getApplicationContext()).start();
    }

    private Subscription mSub;
    private Subscription mInitSub;

    @Override
    public void initEvent() {
        super.initEvent();
        mSub = RxBusUtils.getDefault().toObserverable(UserAgreePrivacyEvent.class).subscribe(new Action1<UserAgreePrivacyEvent>() {
            @Override
            public void call(UserAgreePrivacyEvent userAgreePrivacyEvent) {
                // Because of the flag check, a repeated consent event starts nothing a second
                // time. The same holds when consent was already stored at launch, where
                // BaseApplication has already started JKUtils.
                boolean userAgreePrivacy = SPUtils.getBooleanValue("user_agree_privacy", false);
                if (!userAgreePrivacy) {
                    System.out.println("MainActivity用户同意隐私政策，初始化SDK");
                    SPUtils.setBooleanValue("user_agree_privacy", true);
                    start();
                }
            }
        });
        // Dismissal is posted to the main thread because dialogs must be touched there. The null
        // check covers an event that arrives before init has created the dialog.
        mInitSub = RxBusUtils.getDefault().toObserverable(InitRNCompleteEvent.class).subscribe((Action1<InitRNCompleteEvent>) event -> RxMainThreadUtils.getDefault().toMainThread(o -> {
            if(initViewDialog != null){
                initViewDialog.dismiss();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling back into a destroyed activity and from keeping
        // it in memory.
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
        if (mInitSub != null && !mInitSub.isUnsubscribed()) {
            mInitSub.unsubscribe();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViewDialog = new InitViewDialog();
        initViewDialog.init(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JavaScript side does not handle a back press, which
        // falls back to the normal Activity back behaviour.
        super.onBackPressed();
    }

}
