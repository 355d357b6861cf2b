/*
 * Changes the login password. The three boxes are read and checked for emptiness, then for a match
 * between the new and confirmed passwords, then for length. Only then are all three passwords
 * encrypted with AESUtil and posted along with the user id. Any failed check shows a toast and
 * sends nothing. Success closes the screen, and a server error shows its message.
 */
package com.gardarel.agency.activity.my;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.AESUtil;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑密码
 */
public class ChangePwdActivity extends BaseActivity {


    @BindView(R.id.change_pwd_old)
    EditText changePwdOld;
    @BindView(R.id.change_pwd_new)
    EditText changePwdNew;
    @BindView(R.id.change_pwd_true)
    EditText changePwdTrue;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.btnSave)
    public void onClick() {
        commit();
    }

    /**
     * 提交信息
     */
    private void commit() {
        // Trimming means leading and trailing spaces are never part of the password that is
        // checked or sent.
        String oldPwd = changePwdOld.getText().toString().trim();
        String newPwd = changePwdNew.getText().toString().trim();
        String confirmPwd = changePwdTrue.getText().toString().trim();

        if("".equals(oldPwd) || "".equals(newPwd) || "".equals(confirmPwd)) {
            showToast("密码输入不能为空");
            return;
        }

        // The match is checked before length, so "abc" typed in both boxes passes here and is then
        // rejected as shorter than 8.
        if(!newPwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The length checks use only the new password, which is enough because the confirmed one
        // is equal to it by now. Lengths 8 through 20 pass.
        if(newPwd.length()>20){
            showToast("密码长度不能超过20位");
            return;
        }
        if(newPwd.length()<8){
            showToast("密码长度不能低于8位");
            return;
        }

        OkGo.<BaseResponse<String>>post("https://api.agency.example/jike/user/updatePwd")
                .tag(this)
                .params("userid", BaseApplication.userBean.getUserId())
                .params("oldpwd", AESUtil.encrypt(oldPwd))
                .params("newpwd", AESUtil.encrypt(newPwd))
                .params("confirmpwd", AESUtil.encrypt(confirmPwd))
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        showToast("修改成功");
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
