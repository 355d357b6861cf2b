/*
 * Edits one profile field of the signed-in user, chosen by the "type" intent extra, and posts the
 * new value to the user-update endpoint with OkGo. init maps type to the title, the label and key,
 * which is the request parameter that onClick sends along with userId. For ordinary types, a
 * successful post returns the value to the caller under "value". For "name_first", it stores the
 * value as the display name in BaseApplication.userBean, saves it and opens JKMainActivity. In
 * "name_first" mode, both the title-bar back button and the hardware back key call loginOut
 * instead of closing. loginOut clears the push alias, stored tokens and userBean, then restarts at
 * LoginActivity.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.AppApplication;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.AppManager;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.rallevel.rn.weshop.config.WeShopSDK;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人信息 修改通用界面
 */

public class CommonChangeActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.tvLeftDesc)
    TextView mTvLeftDesc;
    @BindView(R.id.etRightDesc)
    EditText mEtRightDesc;

    /**
     * The server parameter name for the field being edited, set in init. For example, type
     * "wechat" maps to "weixin", and both "name" and "name_first" map to "truename".
     */
    private String key;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_change;
    }


    @Override
    public void initListener() {
        // mTitleView is checked for null before the listener is attached.
        if (null != mTitleView) {
            mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
                @Override
                public void onLeftViewonClick(View v) {
                    // Leaving the first-name screen signs the user out rather than returning to an
                    // earlier screen.
                    if (getIntent().getStringExtra("type").equals("name_first")) {
                        loginOut();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void init() {
        String type = getIntent().getStringExtra("type");
        String titleDesc = "";
        String leftDesc = "";
        // The type extra is required: switching on a null String throws NullPointerException.
        switch (type) {
            case "name":
                titleDesc = getString(R.string.my_info_change_name_title);
                leftDesc = getString(R.string.my_info_name);
                key = "truename";
                break;
            case "wechat":
                titleDesc = getString(R.string.my_info_change_wechat_title);
                leftDesc = getString(R.string.my_info_wechat_num);
                key = "weixin";
                break;
            case "email":
                titleDesc = getString(R.string.my_info_change_email_title);
                leftDesc = getString(R.string.my_info_email);
                key = "email";
                break;
            case "idNum":
                titleDesc = getString(R.string.my_info_change_idnum_title);
                leftDesc = getString(R.string.my_info_id_num);
                key = "idCard";
                break;
            case "name_first":
                titleDesc = getString(R.string.my_info_change_name_first_title);
                leftDesc = getString(R.string.my_info_name);
                key = "truename";
                break;
            // For an unknown type, a toast is shown and finish is requested, but the rest of init
            // still runs with empty title and label text.
            default:
                showToast(R.string.common_unsupport);
                finish();
                break;
        }

        mTitleBar.setmCenterDesc(titleDesc);
        mTvLeftDesc.setText(leftDesc);

        // The first-name screen starts blank. Other types prefill the field from the "value"
        // extra.
        if (!getIntent().getStringExtra("type").equals("name_first")) {
            mEtRightDesc.setText(getIntent().getStringExtra("value"));
        }
        // setFilters replaces any earlier input filters with the emoji filter alone.
        mEtRightDesc.setFilters(new InputFilter[]{new EditInputFilterEmoji()});
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Input is trimmed, and empty input returns without a request or any message.
        String infoStr = mEtRightDesc.getText().toString().trim();
        if (CommonUtils.isEmpty(infoStr)) {
            return;
        }

        // Reads the user id from BaseApplication.userBean, so a signed-in user must be present
        // when submitting.
        OkGo.post("https://api.agency.example/jike/user/updateUserInfo")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params(key, infoStr)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        // On the first-name path, the display name is saved locally before
                        // JKMainActivity opens, so the new screen sees the new name.
                        if (getIntent().getStringExtra("type").equals("name_first")) {
                            BaseApplication.userBean.setDisplayName(infoStr);
                            BaseApplication.saveUserBean();
                            Intent intent = new Intent(CommonChangeActivity.this, JKMainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // The caller gets the trimmed value under "value" with RESULT_OK.
                            setResult(RESULT_OK, new Intent().putExtra("value", infoStr));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Appending "" means a null exception message shows as the text "null".
                        showToast(e.getMessage() + "");
                    }
                });
    }

    /**
     * Sends the stored login token as deviceToken to the logout endpoint. Local state is cleared
     * only on success; a failure shows a toast and keeps the user signed in.
     */
    private void loginOut() {
        OkGo.post("https://api.agency.example/jike/logout")
                .tag(this)
                .params("deviceToken", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""))
                .execute(new BeanCallback<BaseResponse<Void>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Void> responseData, Call call, Response response) {
                        //退出推送
                        PushManager.getInstance()
                                .unBindAlias(getApplicationContext(), BaseApplication.userBean.getUserName(),
                                        true);
                        // Clears the saved login object, the wd_token in preferences and in
                        // WeShopSDK when an instance exists, and the stored login token.
                        SPUtils.setObjectValue("login_info_20221204", null);
                        SPUtils.setStringValue("wd_token", "");
                        if (WeShopSDK.get() != null) {
                            WeShopSDK.get().setWdToken("");
                        }
                        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "");
                        // userBean is cleared only after unBindAlias has read the user name from
                        // it above; swapping the order would make that read fail.
                        BaseApplication.userBean = null;
                        // 清空其他的activity
                        AppManager.getAppManager().finishAllActivity();
                        // The application context is not an Activity, so Android needs
                        // FLAG_ACTIVITY_NEW_TASK to start LoginActivity from it.
                        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.getInstance().startActivity(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first-name screen, the back key-down starts logout, and returning true stops the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && getIntent().getStringExtra("type").equals("name_first")) {
            loginOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
