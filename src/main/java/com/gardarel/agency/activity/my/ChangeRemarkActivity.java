/*
 * Edits the user's personal signature. It opens with the text passed in the "value" extra and
 * saves through the user-info update request. The trimmed text is sent with the user id. On
 * success the same text is returned under the same "value" key with RESULT_OK, so the caller can
 * show it without reloading. Server errors show a toast and keep the screen open.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑个性签名
 */
public class ChangeRemarkActivity extends BaseActivity {

    @BindView(R.id.change_remark_edit)
    EditText changeRemarkEdit;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_remark;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {
    }

    @Override
    protected void init() {
        // Reads the starting text from the "value" extra, the same key that save uses to return
        // the edited text.
        String value = getIntent().getStringExtra("value");
        changeRemarkEdit.setText(value);
    }

    @OnClick(R.id.btnSave)
    public void onClick() {
        save();
    }

    /**
     * 提交数据
     */
    private void save() {
        // Final so that the success callback can return exactly the trimmed text that was sent.
        final String value = changeRemarkEdit.getText().toString().trim();
        // Blank or whitespace-only input returns without a message or a request, so a signature
        // cannot be cleared from here.
        if(CommonUtils.isEmpty(value)) {
            return;
        }

        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/user/updateUserInfo")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("personalitySignature", value)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        // The caller gets the new signature through the result intent.
                        setResult(RESULT_OK, new Intent().putExtra("value", value));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage()+"");
                    }
                });
    }
}
