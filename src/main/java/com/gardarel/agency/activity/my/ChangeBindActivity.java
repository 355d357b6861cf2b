/*
 * Shows the store the current user is bound to and lets the user unbind from it after a
 * confirmation dialog. init reads the store name and code from the cached user in BaseApplication
 * and fills the labels and the edit box. Confirming the dialog posts the unbind request. On
 * success the cached store fields are blanked and saved, then RESULT_OK is returned so the caller
 * can refresh. bindStoreCode follows the same pattern for binding to a given store code, but
 * stores the returned store name.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.my.StoreBean;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 变更解绑门店信息
 */
public class ChangeBindActivity extends BaseActivity {


    /**
     * Prefilled with the current store code in init, and left as the layout default when there is
     * none.
     */
    @BindView(R.id.etRightDesc)
    EditText etRightDesc;
    @BindView(R.id.change_bind_store_name)
    TextView changeBindStoreName;
    @BindView(R.id.change_bind_store_code)
    TextView changeBindStoreCode;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_bind;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }


    @Override
    protected void init() {

        String storeName = BaseApplication.userBean.getStoreName();
        String storeCode = BaseApplication.userBean.getStoreCode();

            // Both branches fill the same format string, so a missing name shows the label with a
            // blank value instead of the literal text null.
            if (CommonUtils.isNotEmpty(storeName)) {
                changeBindStoreName.setText(getString(R.string.my_info_change_bind_now_store, storeName));
            }else {
                changeBindStoreName.setText(getString(R.string.my_info_change_bind_now_store, ""));
            }
            // Only a non-empty code is copied into the edit box. With no code the box keeps its
            // layout text.
            if (CommonUtils.isNotEmpty(storeCode)) {
                changeBindStoreCode.setText(getString(R.string.my_info_change_bind_now_store_code, storeCode));
                etRightDesc.setText(storeCode);
            }else {
                changeBindStoreCode.setText(getString(R.string.my_info_change_bind_now_store_code, ""));

            }


    }

    @OnClick(R.id.btnSave)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Final so that the anonymous listeners below can dismiss this dialog.
                final CommonDialog commonDialog=new CommonDialog();
                commonDialog.init(ChangeBindActivity.this, null, "确认要进行门店解绑么？", "取消", "确定", true);
                commonDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request runs asynchronously, so the dialog closes at once, and the
                        // screen only finishes later in the success callback.
                        unbindBroker();
                        commonDialog.dismiss();
                        // Each dialog button reports its own click to the analytics helper, and
                        // the outer handler also reports the click on the save button.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
               break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 绑定门店
     */
    private void bindStoreCode(final String code) {
        OkGo.<BaseResponse<StoreBean>>post("https://api.agency.example/jike/user/bindStore")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("storeCode",code)
                .execute(new BeanCallback<BaseResponse<StoreBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<StoreBean> responseData, Call call, Response response) {
                       // Both the code sent and the returned store name are written to the cached
                       // user and saved before the screen closes.
                       StoreBean storeBean=responseData.data;
                        BaseApplication.userBean.setStoreCode(code);
                        BaseApplication.userBean.setStoreName(storeBean.getStoreName());
                        BaseApplication.saveUserBean();
                        showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * 解绑门店信息
     */
    private void unbindBroker() {
        OkGo.<BaseResponse<Object>>post("https://api.agency.example/jike/filing/unbindBrokerForJike")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .execute(new BeanCallback<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                        // Clearing to empty strings makes init show blank values next time,
                        // because isNotEmpty fails for them.
                        BaseApplication.userBean.setStoreCode("");
                        BaseApplication.userBean.setStoreName("");
                        BaseApplication.saveUserBean();
                        showToast("解绑成功");
                        // RESULT_OK tells the caller the binding changed. Failure only shows a
                        // toast and leaves the screen open.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                    }
                });
    }

}
