/*
 * Shows a confirmation screen whose single button posts an agent-authentication request with no
 * parameters. On success it shows a toast, opens BindStoreCodeActivity and closes itself. Only the
 * success callback is overridden here, so failures are left to BeanCallback's own handling.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;
import okhttp3.Response;

public class AgencyAuthenticationActivity extends BaseActivity {

    /**
     * Launcher that takes any context and passes no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, AgencyAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm :
                institutionAgentAuth();
                break;
        }
        // Records the click after the switch, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void institutionAgentAuth() {
        // Tagged with the activity so OkGo can cancel it by that tag.
        OkGo.post("https://api.example/jike/user/institutionAgentAuth")
            .tag(this)
            .execute(new BeanCallback<BaseResponse<Object>>() {

                @Override
                public void onSuccess(BaseResponse<Object> responseData, Call call, Response response) {
                    ToastUtil.showToast(AgencyAuthenticationActivity.this, "集客认证成功，请绑定门店");
                    Intent intent = new Intent(mContext, BindStoreCodeActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // store-binding screen does not return here.
                    finish();
                }
            });
    }

    @Override
    protected void getData() {


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_agenct_authentication;
    }
}
