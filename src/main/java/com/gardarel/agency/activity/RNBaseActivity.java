/*
 * Base for screens hosted in a React activity. onCreate sets a white, light-icon status bar and
 * registers with AppManager, then calls initPresenter, init, initListener, initEvent, getData and
 * fromNtf in that order. mTitleView and mUnionLoadingLayout must therefore be assigned in init for
 * their listeners to attach. It provides toasts, two kinds of loading dialog, loading-layout state
 * switches, a lazily acquired database helper, and a permission-result split into permissionOk and
 * permissionNo. It pins font scale at the default and sends push read and click reports from
 * launch extras. It exposes the WeShopSDK user and city as Bundles. onDestroy dismisses dialogs,
 * cancels requests tagged with this activity and releases the helper.
 */
package com.gardarel.agency.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.event.UnReadEvent;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.base.MvpView;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.UnionLoadingLayout;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.utils.AppManager;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.UMengUtils;
import com.gardarel.agencylib.widget.CustomProgress;
import com.gardarel.agencylib.widget.LoadingDialog;
import com.facebook.react.ReactActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.config.WeShopSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public abstract class RNBaseActivity extends ReactActivity implements MvpView, WeShopLoading {
    protected Context mContext = this;

    protected TitleView mTitleView;
    protected UnionLoadingLayout mLoadingLayout;
    protected UnionLoadingLayout mUnionLoadingLayout;
    protected BasePresenter presenter;

    private CustomProgress mWaitDialog;

    private DatabaseHelper databaseHelper = null;

    private LoadingDialog loadingDialog;

    /**
     * Shared list of runtime permissions for subclasses to request; filled once in the static
     * block.
     */
    protected static final ArrayList<String> PERMISSIONS;

    public static final String FROM_MESSAGE_ID = "from_message_id";
    public static final String FROM_GROUP_MESSAGE_ID = "from_group_message_id";
    private String fromMessageId;
    private String fromGroupMessageId;

    static {
        PERMISSIONS = new ArrayList<>();
        PERMISSIONS.add(WRITE_EXTERNAL_STORAGE);
        PERMISSIONS.add(READ_EXTERNAL_STORAGE);
        PERMISSIONS.add(READ_PHONE_STATE);
        PERMISSIONS.add(CALL_PHONE);
        PERMISSIONS.add(ACCESS_FINE_LOCATION);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null is passed instead of savedInstanceState, so the superclass never restores saved
        // state.
        super.onCreate(null);
        //设置状态栏颜色
        StatusBarUtil.setColorForImageView(this, Color.WHITE, null);
        StatusBarUtil.setLightStatusBar(this, true);
        // Paired with finishActivity in onDestroy, so AppManager tracks this activity only while
        // it is alive.
        AppManager.getAppManager().addActivity(this);
        initPresenter();
        init();
        initListener();
        initEvent();
        getData();
        fromNtf();
    }

    /**
     * 控件初始化
     */
    protected abstract void init();

    /**
     * 数据获取
     */
    protected abstract void getData();

    /**
     * 设置 MVP模式的 P层
     */
    public abstract void initPresenter();


    protected void setStatusBar(View headerView) {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.main_color_new));
    }

    /**
     * Attaches only if a subclass set mTitleView in init; the title view's left button then
     * finishes the screen.
     */
    public void initListener() {
        if (mTitleView != null) {
            mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
                @Override
                public void onLeftViewonClick(View v) {
                    finish();
                }
            });
        }
    }

    public void initEvent() {
        // Skipped unless mUnionLoadingLayout was set in init; a retry tap runs the onRetryClick
        // hook and then records the click for analytics.
        if (mUnionLoadingLayout != null) {

            mUnionLoadingLayout.setOnRetryClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    onRetryClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }

            });
        }

    }

    @Override
    protected void onDestroy() {
        // Both dialog types are dismissed before destruction so neither outlives its window.
        hideLoading();
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingView();
        }
        super.onDestroy();
        // Cancels every request tagged with this activity, including the read and click reports,
        // so their callbacks do not run after destroy.
        OkGo.getInstance().cancelTag(this);
        // The helper is released only if getHelper acquired it, keeping one release per
        // acquisition.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * The first call acquires the shared helper and caches it, so repeated calls acquire only once
     * until onDestroy releases it.
     */
    public DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }


    @Override
    public void showToast(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Each call dismisses any earlier dialog before creating a new one and replacing the
        // reference, so hideLoading always dismisses the one that is showing.
        hideLoading();
        // The dialog is cancelable and the cancel listener does nothing, so cancelling only closes
        // the dialog.
        mWaitDialog = CustomProgress.show(this, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

            }
        });
    }

    @Override
    public void hideLoading() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Usage sessions are reported only once the stored person_protocol_dialog flag is true;
        // otherwise resume and pause are not tracked.
        if (SPUtils.getBooleanValue("person_protocol_dialog", false)) {
            UMengUtils.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SPUtils.getBooleanValue("person_protocol_dialog", false)) {
            UMengUtils.onPause(this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result array means the request was cancelled, so flag starts true and
                // the result counts as a denial.
                boolean flag = grantResults.length == 0;
                // Note: If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++) {
                    // Any single denial makes the whole request fail; for example, granting
                    // storage but denying location still calls permissionNo.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        flag = true;
                        // A false rationale answer for a denied permission, as after a denial with
                        // "don't ask again", triggers a toast pointing the user to grant it
                        // elsewhere.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            ToastUtil.showToast(this, R.string.permission_toast);
                        }
                    }
                }
                if (flag) {
                    permissionNo();
                } else {
                    permissionOk();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults); // 系统默认的方法
                break;
        }

    }

    /**
     * Empty hooks; subclasses override them to react to the outcome of request code 100.
     */
    protected void permissionOk() {

    }

    protected void permissionNo() {
    }

    /**
     * With no userBean the login screen is opened and this activity finished; callers should stop
     * when it returns false.
     */
    public boolean checkLogin() {
        if (BaseApplication.userBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            finish();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 对于加载布局切换的封装
     */
    public void onRetryClick() {
    }

    /**
     * These switches dereference mUnionLoadingLayout directly, so a subclass must set it before
     * calling any of them.
     */
    protected void showContent() {
        mUnionLoadingLayout.showContent();
    }

    protected void showNoNet() {
        mUnionLoadingLayout.showNoNet();
    }

    protected void showLayoutLoading() {
        mUnionLoadingLayout.showLoading();
    }

    protected void showError() {
        mUnionLoadingLayout.showError();
    }

    protected void showEmpty() {
        mUnionLoadingLayout.showEmpty();
    }

    protected void hiddenRetry() {
        mUnionLoadingLayout.hiddenRetry();
    }

    @Override
    public void onConfigurationChanged(Configuration proConfiguration) {
        // Calling getResources here resets the font scale before the superclass handles the new
        // configuration.
        if (proConfiguration.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(proConfiguration);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Whenever the system font scale is not 1.0, such as 1.3, the resources are updated with a
        // default configuration whose scale is 1.0. This keeps text at its designed size.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Reads the push-message extras from the launch intent. A non-empty message id triggers a read
     * receipt, and a non-empty group id triggers click feedback; both can fire for one launch.
     */
    private void fromNtf() {
        if (getIntent().hasExtra(FROM_MESSAGE_ID)) {
            fromMessageId = getIntent().getStringExtra(FROM_MESSAGE_ID);
        }
        if (getIntent().hasExtra(FROM_GROUP_MESSAGE_ID)) {
            fromGroupMessageId = getIntent().getStringExtra(FROM_GROUP_MESSAGE_ID);
        }

        if (!TextUtils.isEmpty(fromMessageId)) {
            RNBaseActivity.this.readMessage(fromMessageId);
        }
        if (!TextUtils.isEmpty(fromGroupMessageId)) {
            RNBaseActivity.this.clickMessage(fromGroupMessageId);
        }
    }

    /**
     * Posts a JSON body holding the single key pushBizMessageId. The request is tagged with this
     * activity, so onDestroy cancels it.
     */
    public void readMessage(final String pushBizMessageId) {
        Map<String, String> map = new HashMap<>();
        map.put("pushBizMessageId", pushBizMessageId);
        PostRequest postRequest = OkGo.<BaseResponse<Object>>post("https://api.agency.example/trade/pushmsg/readReceipt")
                .tag(this)
                .upJson(Convert.toJson(map));
        BeanCallback<BaseResponse<Object>> callBack = new BeanCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objects, Call call, Response response) {
                // On success an UnReadEvent(0) is posted on the bus, and then the readCallback
                // hook runs.
                RxBusUtils.getDefault().post(new UnReadEvent(0));
                readCallback();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        callBack.setCallBack(Convert.toJson(map));
        postRequest.execute(callBack);
    }

    protected void readCallback() {

    }

    /**
     * Reports a notification tap with a JSON body holding pushGroupMessageId; a success needs no
     * handling.
     */
    public void clickMessage(final String pushGroupMessageId) {
        Map<String, String> map = new HashMap<>();
        map.put("pushGroupMessageId", pushGroupMessageId);
        PostRequest postRequest = OkGo.<BaseResponse<Object>>post("https://api.agency.example/trade/pushmsg/pushClickFeedback")
                .tag(this)
                .upJson(Convert.toJson(map));
        BeanCallback<BaseResponse<Object>> callBack = new BeanCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objects, Call call, Response response) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        callBack.setCallBack(Convert.toJson(map));
        postRequest.execute(callBack);
    }

    @Override
    public void showWSLoading() {
        // Posted to the UI thread so the loading view can be shown from any thread. The dialog is
        // created on first use and then reused.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(RNBaseActivity.this);
                }
                loadingDialog.showLoadingView();
            }
        });
    }

    @Override
    public void showWSLoading(final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(RNBaseActivity.this);
                }
                loadingDialog.showLoadingView(tip);
            }
        });
    }

    @Override
    public void dismissWSLoading() {
        // Dismissing is a no-op if the loading dialog was never created.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoadingView();
                }
            }
        });
    }

    /**
     * Returns null when WeShopSDK is not initialised. userId is turned into a string by
     * concatenation, hrDeptName repeats storeName, and hrPostName is a fixed literal.
     */
    public Bundle getCurrentUser() {
        if (WeShopSDK.get() != null) {
            UserInfo userInfo = WeShopSDK.get().getUserInfo();
            Bundle bundle = new Bundle();
            bundle.putString("userName", userInfo.getUserName());
            bundle.putString("userType", userInfo.getUserType());
            bundle.putString("userId", "" + userInfo.getUserId());
            bundle.putString("mobile", userInfo.getMobile());
            bundle.putInt("isInner", userInfo.getIsInner());
            bundle.putString("iconUrl", userInfo.getIconUrl());
            bundle.putString("areaCompanyId", userInfo.areaCompanyId);
            bundle.putString("areaCompanyName", userInfo.areaCompanyName);
            bundle.putString("hrDeptName", userInfo.storeName);
            bundle.putString("hrPostName", "经纪人");
            bundle.putString("trueName", userInfo.trueName);
            bundle.putString("fullName", userInfo.fullName);
            bundle.putString("storeName", userInfo.storeName);
            bundle.putString("dbid", userInfo.getDbid());
            bundle.putString("token", userInfo.getDeviceToken());
            bundle.putString("Authorization", userInfo.getAuthorization());
            return bundle;
        }
        return null;
    }

    /**
     * Returns the selected city code and name, or null when WeShopSDK is not initialised.
     */
    public Bundle getCurrentCity() {
        if (WeShopSDK.get() != null) {
            CityInfoBean cityInfo = WeShopSDK.get().getCityInfo();
            Bundle bundle = new Bundle();
            bundle.putString("cityCode", cityInfo.getSelectCityCode());
            bundle.putString("cityName", cityInfo.getSelectCityName());
            return bundle;
        }
        return null;
    }

}
