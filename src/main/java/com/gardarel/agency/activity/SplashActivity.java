package com.gardarel.agency.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.HouseDetailActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.operation.ArticleWebActivity;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agency.event.CloseSplash;
import com.gardarel.agency.presenter.SplashPresenter;
import com.gardarel.agency.services.UpdateService;
import com.gardarel.agency.utils.UrlCompare;
import com.gardarel.agency.view.SplashView;
import com.gardarel.agency.widget.PersonProtocolDialog;
import com.gardarel.agency.widget.UpdateDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Native launch screen: privacy dialog on first start, the runtime permissions, the cached splash
 * ad with a countdown, then the version check and the guide / login / main routing of
 * SplashPresenter. A tap on the ad opens its page with a jump_act telling that page where to go
 * when it closes; this screen stays open until the page posts CloseSplash.
 */
public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.img_ad)
    ImageView mImgAd;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * Seconds the ad stays on screen before routing goes on.
     */
    private static final int AD_SECONDS = 3;
    /**
     * Request code BaseActivity.onRequestPermissionsResult handles; for this screen a denial does
     * not open the settings page.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    private SplashPresenter mPresenter;
    private AdBean mAdBean;
    private CountDownTimer mTimer;
    /**
     * Set when the ad was tapped: the next goGuide/goLogin/goMain opens the ad page with the
     * matching jump_act instead of the target screen.
     */
    private boolean isAdClicked = false;
    /**
     * Routing has started (countdown over, skipped or no ad), so it is not started twice.
     */
    private boolean isRouting = false;
    private UpdateDialog mUpdateDialog;
    private Subscription mCloseSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must come before any content view, as in GuideActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SplashPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        mImgAd.setVisibility(View.GONE);
        mTvSkip.setVisibility(View.GONE);
        Object obj = SPUtils.getObjectValue("splash_ad_msg");
        // SynDataService stores the first splash ad (or an empty bean when there is none). Only an
        // enabled ad whose picture was downloaded is shown.
        if (obj instanceof AdBean) {
            AdBean bean = (AdBean) obj;
            String localPath = bean.getImgLocalFilePath();
            if (bean.getIsEnabled() == 1 && !TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                mAdBean = bean;
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The ad page posts CloseSplash once it has started the next screen.
        mCloseSub = RxBusUtils.getDefault().toObserverable(CloseSplash.class)
                .subscribe(new Action1<CloseSplash>() {
                    @Override
                    public void call(CloseSplash closeSplash) {
                        finish();
                    }
                });
    }

    @Override
    protected void getData() {
        if (SPUtils.getBooleanValue("person_protocol_dialog", false)) {
            requestPermissions();
        } else {
            new PersonProtocolDialog().show(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreed: remembered, so the dialog is not shown again and statistics may run.
                    SPUtils.setBooleanValue("person_protocol_dialog", true);
                    requestPermissions();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Not agreed: the app cannot be used.
                    finish();
                }
            });
        }
    }

    /**
     * Asks for the shared runtime permissions still missing; routing goes on whatever the answer.
     */
    private void requestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            showAd();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void permissionOk() {
        showAd();
    }

    @Override
    protected void permissionNo() {
        showAd();
    }

    /**
     * Shows the cached ad with a countdown, or goes straight to the version check without one.
     */
    private void showAd() {
        if (mAdBean == null) {
            startRouting();
            return;
        }
        mImgAd.setVisibility(View.VISIBLE);
        mTvSkip.setVisibility(View.VISIBLE);
        mImgAd.setImageURI(Uri.fromFile(new File(mAdBean.getImgLocalFilePath())));
        mTvSkip.setText(getString(R.string.splash_skip, AD_SECONDS));
        mTimer = new CountDownTimer(AD_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSkip.setText(getString(R.string.splash_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                startRouting();
            }
        };
        mTimer.start();
    }

    private void startRouting() {
        if (isRouting) {
            return;
        }
        isRouting = true;
        mPresenter.checkUpdate();
    }

    @OnClick({R.id.img_ad, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                cancelTimer();
                startRouting();
                break;
            case R.id.img_ad:
                // Only an ad with a link is clickable, and only before routing has started.
                if (mAdBean != null && !isRouting && mAdBean.getAttrMap() != null
                        && !TextUtils.isEmpty(mAdBean.getAttrMap().getAttr_image_link())) {
                    cancelTimer();
                    isRouting = true;
                    isAdClicked = true;
                    mPresenter.click(mAdBean.getAdvertisingId());
                    // The routing decision comes back through goGuide/goLogin/goMain.
                    mPresenter.checkToken();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void goGuide() {
        go("0", GuideActivity.class);
    }

    @Override
    public void goLogin() {
        go("1", LoginActivity.class);
    }

    @Override
    public void goMain() {
        go("2", JKMainActivity.class);
    }

    /**
     * Opens the next screen, or after an ad tap the ad's page with jumpAct ("0" guide, "1" login,
     * "2" main). A link carrying projectId opens the project and one carrying contentId the
     * article; that page starts the next screen when it is closed and posts CloseSplash, so this
     * screen stays open meanwhile. Any other link opens in WebActivity on top of the next screen.
     */
    private void go(String jumpAct, Class<?> next) {
        if (isAdClicked) {
            String link = UrlCompare.compareUrl(mAdBean.getAttrMap().getAttr_image_link()).trim();
            String projectId = CommonUtils.readValueFromUrlStrByParamName(link, "projectId");
            String contentId = CommonUtils.readValueFromUrlStrByParamName(link, "contentId");
            if (!TextUtils.isEmpty(projectId)) {
                // A projectId that is not a plain number is passed over, as if the link had none.
                try {
                    Intent intent = new Intent(mContext, HouseDetailActivity.class);
                    intent.putExtra("projectId", Long.parseLong(projectId));
                    intent.putExtra("isBanner", true);
                    intent.putExtra(HouseDetailActivity.JUMP_ACT, jumpAct);
                    startActivity(intent);
                    return;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(contentId)) {
                ArticleWebActivity.toActivity(mContext, contentId, jumpAct);
                return;
            }
            startActivity(new Intent(mContext, next));
            WebActivity.toActivity(mContext, link, mAdBean.getAttrMap().getAttr_image_url(), mAdBean.getAdName());
            finish();
            return;
        }
        startActivity(new Intent(mContext, next));
        finish();
    }

    @Override
    public void updateVersion(final String url, String description) {
        mUpdateDialog = new UpdateDialog();
        mUpdateDialog.init(this, description, true, false);
        // Closing the optional update dialog, with or without updating, goes on with routing (not
        // when the dialog goes away because this screen is closing).
        mUpdateDialog.setOnDismissListener(dialog -> {
            if (!isFinishing()) {
                mPresenter.checkToken();
            }
        });
        mUpdateDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdate(url);
                mUpdateDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void forecdUpdate(final String url, String description) {
        mUpdateDialog = new UpdateDialog();
        // A forced update cannot be closed; the app waits for the new version.
        mUpdateDialog.init(this, description, false, true);
        mUpdateDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdate(url);
                ToastUtil.showToast(mContext, R.string.splash_force_update_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void startUpdate(String url) {
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("url", url);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
        mPresenter.detachView();
        if (mCloseSub != null && !mCloseSub.isUnsubscribed()) {
            mCloseSub.unsubscribe();
        }
    }
}
