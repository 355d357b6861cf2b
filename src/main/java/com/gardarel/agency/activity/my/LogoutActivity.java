/*
 * Account-cancellation screen: the button opens a confirm dialog, and confirming posts the stored
 * login token to the cancel-agent endpoint. On success it unbinds the push alias, clears stored
 * login data and tokens, finishes all activities through AppManager and starts LoginActivity as a
 * new task. On error it only shows the exception message.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.widget.CommonNewDialog;
import com.gardarel.agencylib.AppApplication;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.AppManager;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.config.WeShopSDK;

import okhttp3.Call;
import okhttp3.Response;

public class LogoutActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Bound to btnLogout; each tap builds a new confirmation dialog.
     */
    @OnClick(R.id.btnLogout)
    public void onClick() {
        logout();
    }

    private void logout() {
        final CommonNewDialog commonDialog = new CommonNewDialog();
        commonDialog.init(LogoutActivity.this, "温馨提示", getString(R.string.logout_tip),
                 "取消", "确认", false);

        // The request is sent only from this listener, after the dialog is dismissed.
        commonDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                OkGo.<BaseResponse<String>>post("https://api.agency-service.example/jike/user/cancelAgent")
                        .tag(this)
                        .params("deviceToken", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""))
                        .execute(new BeanCallback<BaseResponse<String>>((mContext)) {
                            @Override
                            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                            showToast("注销成功");

                            // The push alias is unbound with the current user's name before
                            // BaseApplication.userBean is set to null below; this order is
                            // required because the call reads that bean.
                            PushManager.getInstance().unBindAlias(getApplicationContext(), BaseApplication.userBean.getUserName(), true);
                            SPUtils.setObjectValue("login_info_20221204", null);
                            //注销需要把wdToken置空
                            SPUtils.setStringValue("wd_token", "");
                            if (WeShopSDK.get() != null) {
                                WeShopSDK.get().setWdToken("");
                            }
                            // Clears the login token last among the stored values; the same key is
                            // the deviceToken sent with this request.
                            SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "");
                            BaseApplication.userBean = null;
                            AppManager.getAppManager().finishAllActivity();
                            // All activities were just finished, so LoginActivity is started from
                            // the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppApplication.getInstance().startActivity(intent);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Concatenating with an empty string turns a null exception
                                // message into the text null rather than passing null to
                                // showToast.
                                showToast(""+e.getMessage());
                            }

                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        },null);
    }



}
