/*
 * Lets a user bind an agency store code, running a staged check before the bind request goes out.
 * Submit validates the field and asks the presenter whether the user is internal. A not-internal
 * result triggers an agent-type lookup, and only an agent type other than "2" sends the bind. The
 * target user and optional phone/password come from the starting intent; without a user id the
 * logged-in user is used and cancel is hidden. After binding, the cached user gets the store
 * details unless both credentials were passed, in which case onDestroy posts them as a LoginEvent.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.cooperation.CooperationActivity;
import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.event.LoginEvent;
import com.gardarel.agency.presenter.BindStoreCodePresenter;
import com.gardarel.agency.view.BindStoreCodeView;
import com.gardarel.agency.widget.CommonNewDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BindStoreCodeActivity extends BaseActivity implements BindStoreCodeView {

    @BindView(R.id.bind_store_code)
    EditText bindStoreCode;
    @BindView(R.id.bind_store_cancel)
    Button bindStoreCancel;

    /**
     * Read from the intent in init; phone and pwd together decide whether bindSuccess updates the
     * cached user and whether onDestroy posts a LoginEvent.
     */
    private String userId;
    private String phone;
    private String pwd;
    private BindStoreCodePresenter bindStoreCodePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_store_code;
    }

    @Override
    public void initPresenter() {
        bindStoreCodePresenter = new BindStoreCodePresenter();
        // Attached to this activity so the presenter can deliver the BindStoreCodeView callbacks
        // below.
        bindStoreCodePresenter.attachView(this);

    }

    @Override
    protected void init() {

        userId = getIntent().getStringExtra("userId");
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        // A missing user id means the logged-in user binds their own store; the id is turned into
        // text, e.g. 1024 becomes "1024", and the cancel button is removed.
        if (CommonUtils.isEmpty(userId)) {
            userId = BaseApplication.userBean.getUserId() + "";
            bindStoreCancel.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {

    }

    @Override
    public void bindSuccess(StoreBean data) {

        // The cached user is updated with the new store code and name, and saved, only when either
        // credential is missing; with both present, onDestroy posts a LoginEvent instead.
        if (CommonUtils.isEmpty(phone) || CommonUtils.isEmpty(pwd)) {
            BaseApplication.userBean.setStoreCode(data.getStoreCode());
            BaseApplication.userBean.setStoreName(data.getStoreName());
            BaseApplication.saveUserBean();
        }

        showToast("绑定成功");
        // RESULT_OK tells a caller that started this screen for a result that the bind went
        // through.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void bindFailed(String error) {
        // Bind errors are only shown; the screen stays open for another try.
        showToast(error);
    }

    @Override
    public void notInnerUser() {

        // Next stage of the check chain; the agent-type result arrives in selectAgentType.
        bindStoreCodePresenter.selectAgentType();

    }

    @Override
    public void showInnerUserDialog() {
        CommonNewDialog dialog = new CommonNewDialog();
        // Internal staff get an informational dialog whose only button is cancel; the chain stops
        // here and no bind is made.
        dialog.init(BindStoreCodeActivity.this, null, "您为内部员工，无法绑定经纪门店代码", "取消", "", false);
        dialog.show(null, null);
    }

    @Override
    public void selectAgentType(final AgentType agentType) {
        // Agent type code "2" blocks binding: a dialog shows the trimmed server message, and its
        // confirm button opens the agency authentication screen. Any other code binds the field's
        // trimmed text to userId.
        if ("2".equals(agentType.getAgentTypeCode())) {
            final CommonNewDialog commonDialog = new CommonNewDialog();
            commonDialog.init(this, null, agentType.getMessage().trim(), "取消", "我要做集客验证", false);
            commonDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    AgencyAuthenticationActivity.toActivity(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null);
        } else {
            String storeCode = bindStoreCode.getText().toString().trim();
            bindStoreCodePresenter.bindStoreCode(userId, storeCode);
        }
    }

    @OnClick({R.id.bind_store_submit, R.id.bind_store_cancel, R.id.btnCooperation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_store_cancel:
                finish();
                break;
            case R.id.btnCooperation:
                CooperationActivity.toActivity(BindStoreCodeActivity.this);
                break;
            case R.id.bind_store_submit:
                // Blank or whitespace-only input stops here with a prompt; the bind itself happens
                // only after the inner-user and agent-type steps.
                if (CommonUtils.isNotEmpty(bindStoreCode.getText().toString().trim())) {
                    bindStoreCodePresenter.checkIsInnerUser();
                } else {
                    showToast("请输入门店代码");
                }

                break;
        }
        // Tracking runs for every button after its case, including when submit only shows the
        // empty-input prompt.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted whenever the screen is destroyed with both credentials present, whether it ended
        // through a successful bind, cancel or back.
        if (CommonUtils.isNotEmpty(phone) && CommonUtils.isNotEmpty(pwd)) {
            RxBusUtils.getDefault().post(new LoginEvent(phone, pwd));
        }
    }
}
