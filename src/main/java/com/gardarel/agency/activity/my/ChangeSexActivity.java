/*
 * Lets the user choose between two options stored as the codes "M" and "F", shows the choice with
 * a selected/unselected image pair, and posts it to a remote endpoint. init reads the starting
 * code from the "value" extra, and onClick switches the choice and redraws both images. save sends
 * the user id and code, and on success returns the code to the caller and closes the screen.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeSexActivity extends BaseActivity {

    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.ivMan)
    ImageView mIvMan;
    @BindView(R.id.ivWoman)
    ImageView mIvWoman;
    /**
     * true stands for "M" and false for "F"; it decides both images and the code that save posts.
     */
    private boolean sex;

    @Override
    protected void init() {
        String value=getIntent().getStringExtra("value");
        // Only "F", in any letter case, selects the second option; a missing extra (null) or any
        // other text falls back to "M".
        if ("F".equalsIgnoreCase(value)) {
            sex=false;
        } else {
            sex=true;
        }
        mIvMan.setImageResource(sex? R.drawable.my_change_sex_select:R.drawable.my_change_sex_unselect);
        mIvWoman.setImageResource(sex?R.drawable.my_change_sex_unselect:R.drawable.my_change_sex_select);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_sex;
    }
    @OnClick({R.id.btnSave, R.id.llMan, R.id.llWoman})
    public void onClick(View view) {
        // A tap on a row only changes sex; nothing is sent until btnSave is tapped.
        switch (view.getId()) {
            case R.id.btnSave:
                save();
                break;
            case R.id.llMan:
                sex=true;
                break;
            case R.id.llWoman:
                sex=false;
                break;
        }
        // Both images are redrawn after every click, including btnSave, so the pair always matches
        // sex and exactly one image is in the selected state.
        mIvMan.setImageResource(sex? R.drawable.my_change_sex_select:R.drawable.my_change_sex_unselect);
        mIvWoman.setImageResource(sex?R.drawable.my_change_sex_unselect:R.drawable.my_change_sex_select);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void save() {
        // Copied into a final local so the success callback returns the same code the request
        // carried, even if sex changes while the request is pending.
        final String gender=sex?"M":"F";
        OkGo.post("https://api.agency.example/jike/user/updateUserInfo").tag(this)
                .params("userId",BaseApplication.userBean.getUserId(), new boolean[0])
                .params("gender",sex?"M":"F", new boolean[0])
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {

            @Override
            public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                // The result uses the same "value" key and "M"/"F" codes that init reads. The code
                // is the one captured when the request was sent.
                setResult(RESULT_OK,new Intent().putExtra("value",gender));
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Concatenating with "" turns a null exception message into the text "null" rather
                // than passing null to showToast.
                showToast(e.getMessage()+"");
            }
        });
    }
}
