/*
 * Request wrappers for login: each builds its call through createApi and hands that call and the
 * caller's callback to subscribeOtherData from BaseModel.
 */
package com.rallevel.rn.weshop.login;

import android.content.Context;

import com.rallevel.rn.weshop.base.BaseModel;
import com.rallevel.rn.weshop.bean.AliSpeech;
import com.rallevel.rn.weshop.bean.NewLoginBean;
import com.rallevel.rn.weshop.net.mutual.Callback;
import com.rallevel.rn.weshop.net.mutual.DataBean;

import java.util.HashMap;

/**
 * 登录相关请求
 */
public class LoginModel extends BaseModel {

    public LoginModel(Context context) {
        super(context);
    }

    /**
     * 登录
     *
     * @param userName 账号
     * @param password 已用RSA公钥加密的密码
     */
    public void newLogin(String userName, String password, Callback<DataBean<NewLoginBean>> callback) {
        // The body has exactly two keys, userName and password; createRequestBody serializes the
        // map, and the password is sent exactly as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        subscribeOtherData(createApi().newLogin(createRequestBody(params)), callback);
    }

    /**
     * 获取阿里云语音识别token
     */
    public void getAliSpeechToken(Callback<DataBean<AliSpeech>> callback) {
        subscribeOtherData(createApi().getAliSpeechToken(), callback);
    }
}
