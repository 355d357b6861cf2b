/*
 * Common base for the app's screens. onCreate inflates the subclass's layout, binds views, tints
 * the status bar and then runs the subclass hooks in a fixed order. The class also provides shared
 * services: a progress dialog, a second loading dialog for WeShopSDK pages, an ORMLite helper
 * taken on demand, toasts, the states of the union loading layout, a login check and handling of
 * permission request 100. When the screen is launched from a notification carrying a message id
 * extra, it reports the read or click to the server. onDestroy releases what the activity
 * acquired: dialogs, tagged network requests, the database helper and its AppManager entry.
 */
package com.gardarel.agency.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.BuildConfig;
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
import com.gardarel.agencylib.utils.PermissionHelper;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.UMengUtils;
import com.gardarel.agencylib.widget.CustomProgress;
import com.gardarel.agencylib.widget.LoadingDialog;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.base.WeShopLoading;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity implements MvpView, WeShopLoading {

    protected TitleView mTitleView;
    protected Context mContext = this;
    /**
     * Both layouts are looked up by fixed ids in onCreate and are null when the layout lacks them.
     * initListener and initEvent check for null, but showContent and the other state helpers below
     * do not, so a screen that uses them needs union_loading_layout in its layout.
     */
    protected UnionLoadingLayout mLoadingLayout;
    protected UnionLoadingLayout mUnionLoadingLayout;

    /**
     * Acquired lazily by getHelper and released in onDestroy, so each activity holds at most one
     * reference through OpenHelperManager.
     */
    private DatabaseHelper databaseHelper = null;
    protected BasePresenter presenter;
    private CustomProgress mWaitDialog;
    private LoadingDialog loadingDialog;
    /**
     * Storage, phone state, call and fine location permissions for subclasses to request. The
     * static block fills the list once, when the class loads.
     */
    protected static final ArrayList<String> PERMISSIONS = new ArrayList<>();

    static {
        PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PERMISSIONS.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PERMISSIONS.add(Manifest.permission.READ_PHONE_STATE);
        PERMISSIONS.add(Manifest.permission.CALL_PHONE);
        PERMISSIONS.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView; Android rejects it
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = View.inflate(this, getContentViewId(), null);
        setContentView(view);
        // Binding needs the views to exist, so it must follow setContentView.
        ButterKnife.bind(this);
        setStatusBar(view);
        mTitleView = (TitleView) findViewById(R.id.titleBar);
        mLoadingLayout = (UnionLoadingLayout) findViewById(R.id.loading_layout);
        mUnionLoadingLayout = (UnionLoadingLayout) findViewById(R.id.union_loading_layout);
        // Registered here and removed again by finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // Hooks run in this order, so init can use the presenter and getData runs after listeners
        // and events are set up. fromNtf runs last, once the screen is ready.
        initPresenter();
        init();
        initListener();
        initEvent();
        getData();
        fromNtf();
    }

    protected void setStatusBar(View view) {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.main_color_new));
    }

    /**
     * 获取布局文件id
     *
     * @return 布局文件id
     */
    protected abstract int getContentViewId();

    /**
     * 初始化数据
     */
    protected abstract void init();

    /**
     * 初始化事件监听
     */
    public void initListener() {
        // The title bar's left view finishes the activity, which gives every screen that has a
        // titleBar a back action.
        if (mTitleView != null) {
            mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
                @Override
                public void onLeftViewonClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * 其他初始化事件
     */
    public void initEvent() {

        // Retry on the loading layout goes to onRetryClick, which does nothing unless a subclass
        // overrides it. The click is also reported to Sensors Data auto-tracking.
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
    protected abstract void getData();

    protected void readCallback() {
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that no dialog window outlives the
        // activity.
        hideLoading();
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingView();
        }
        super.onDestroy();
        // Cancels the requests tagged with this activity, such as those from readMessage and
        // clickMessage, so their callbacks do not run after destruction.
        OkGo.getInstance().cancelTag(BaseActivity.this);
        if (databaseHelper != null) {
            // Matches the single acquisition made in getHelper. Nulling the field ties each
            // release to exactly one acquisition.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * ormlite初始化
     */
    public DatabaseHelper getHelper() {
        // The helper is created on first use and then cached, so repeated calls add no further
        // OpenHelperManager references.
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    // 点击重试
    public void onRetryClick() {

    }

    @Override
    public void showToast(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int msgId) {
        Toast.makeText(this, getString(msgId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // An earlier dialog is dismissed first, so hideLoading always reaches the one showing.
        hideLoading();
        // The cancel listener does nothing, so cancelling the dialog only closes it.
        mWaitDialog = CustomProgress.show(this, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been created or it is already closed, which lets
        // onDestroy and showLoading call it unconditionally.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause are reported only once the person_protocol_dialog flag is
        // stored as true; before that, nothing is sent.
        boolean personDialogOk = SPUtils.getBooleanValue("person_protocol_dialog", false);
        if (personDialogOk) {
            //统计
            UMengUtils.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean personDialogOk = SPUtils.getBooleanValue("person_protocol_dialog", false);
        if (personDialogOk) {
            //统计
            UMengUtils.onPause(this);
        }
    }

    /**
     * Handles only request code 100 and passes any other code to the superclass. Example: the
     * first of two permissions is granted and the second is denied with no further asking. The
     * loop clears isAllGranted and shows permission_toast, then the app settings open unless this
     * is SplashActivity, and permissionNo runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //是否开启权限
        if (requestCode == 100) {
            // An interrupted request comes back with empty arrays: nothing was granted.
            if (grantResults.length == 0) {
                permissionNo();
                return;
            }
            // Starts true and is cleared by any denied entry. grantResults is indexed in step with
            // permissions.
            boolean isAllGranted = true;
            //判断是否拒绝权限
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //是否点击拒绝
                    isAllGranted = false;
//                    下面调用的方法如果返回true 说明 1.点击了拒绝但是还会继续询问 2.手动到设置页面设置了拒绝 【但是无法区分1 和 2】
//                    false 说明 1.点击了拒绝且不会再询问 2.手动到设置页面设置了权限
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    //不再询问时提示
                    if (!showRequestPermission) {
                        ToastUtil.showToast(this, R.string.permission_toast);
                    }
                }
            }
            //有权限被拒绝
            if (!isAllGranted) {
                //启动页以外跳转设置
                if (!(this instanceof SplashActivity)) {
                    PermissionHelper.jumpSettings(this);
                }
                // Subclasses react through permissionOk and permissionNo, which are empty here.
                permissionNo();
            } else {
                permissionOk();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void permissionOk() {

    }

    protected void permissionNo() {
    }

    /**
     * 是否已经登录
     */
    public boolean checkLogin() {
        // A null userBean means nobody is logged in. The login screen opens and this activity
        // finishes, so callers should stop their work when false is returned.
        if (BaseApplication.userBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            finish();
            return false;
        }
        return true;
    }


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
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the font-scale reset below when the system font scale
        // changes while the activity is running.
        if (newConfig.fontScale != 1) {
            // 字体缩放不为 1 时重置配置
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        float fontScale = configuration.fontScale;
        // Any font scale other than 1 is undone by replacing the whole configuration with
        // defaults, whose fontScale is 1. For example, a system scale of 1.3 is reset to 1 before
        // the resources are returned, so text ignores the system font size setting.
        if (fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * Intent extra keys set on launches from notifications; fromNtf reads them when the activity
     * is created.
     */
    public static final String FROM_MESSAGE_ID = "from_message_id";
    public static final String FROM_GROUP_MESSAGE_ID = "from_group_message_id";
    private String fromMessageId;
    private String fromGroupMessageId;

    private void fromNtf() {
        if (getIntent().hasExtra(FROM_MESSAGE_ID)) {
            fromMessageId = getIntent().getStringExtra(FROM_MESSAGE_ID);
        }
        if (getIntent().hasExtra(FROM_GROUP_MESSAGE_ID)) {
            fromGroupMessageId = getIntent().getStringExtra(FROM_GROUP_MESSAGE_ID);
        }
        // Both ids may be present, in which case both reports are sent. Ids that are absent or
        // empty send nothing.
        if (!TextUtils.isEmpty(fromMessageId)) {
            readMessage(fromMessageId);
        }
        if (!TextUtils.isEmpty(fromGroupMessageId)) {
            clickMessage(fromGroupMessageId);
        }

    }

    /**
     * //已读消息
     */
    public void readMessage(String messageId) {
        // Posts {"pushBizMessageId": id} as JSON to the read-receipt endpoint. On success it posts
        // UnReadEvent(0) on the Rx bus so listeners refresh unread counts, then calls readCallback
        // for follow-up work in subclasses.
        HashMap map = new HashMap();
        map.put("pushBizMessageId", messageId);
        PostRequest request = OkGo.post(BuildConfig.BASE_URL + "/trade/pushmsg/readReceipt")
                .tag(BaseActivity.this)
                .upJson(Convert.toJson(map));
        request.execute(new BeanCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                //通知消息刷新
                RxBusUtils.getDefault().post(new UnReadEvent(0));

                readCallback();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        }.setCallBack(Convert.toJson(map)));

    }

    /**
     * //点击通知点击上报
     */
    public void clickMessage(String messageId) {
        // Reports a notification click with pushGroupMessageId. Success is ignored, and failure
        // gets only the default error handling.
        HashMap map = new HashMap();
        map.put("pushGroupMessageId", messageId);
        PostRequest request = OkGo.post(BuildConfig.BASE_URL + "/trade/pushmsg/pushClickFeedback")
                .tag(BaseActivity.this)
                .upJson(Convert.toJson(map));
        request.execute(new BeanCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        }.setCallBack(Convert.toJson(map)));

    }

    @Override
    public void showWSLoading() {
        // The work is posted to the UI thread so these methods can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One LoadingDialog is created on first use and shared by both showWSLoading
                // overloads; onDestroy dismisses it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BaseActivity.this);
                }
                loadingDialog.showLoadingView();
            }
        });
    }

    @Override
    public void showWSLoading(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BaseActivity.this);
                }
                loadingDialog.showLoadingView(msg);
            }
        });
    }

    @Override
    public void dismissWSLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if no WeShopSDK loading dialog has been shown yet.
                if (loadingDialog != null) {
                    loadingDialog.dismissLoadingView();
                }
            }
        });
    }
}
