/*
 * Holds mutable SDK settings as public fields, filled through chained setters that each assign one
 * field and return this. The instance is handed to ServiceContext, which later reads and updates
 * these same fields in place.
 */
package com.rallevel.rn.weshop.config;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.web.ChooseOutFieldBean;

public class WSConfigOptions {

    /**
     * String settings start empty rather than null.
     */
    public String mBaseUrl = "";
    public String mBucketName = "";
    public String mAliYunHost = "";
    public String mAppToken = "";
    public String mWdToken = "";
    public String mCookieUrl = "";
    public String mSAServerUrl="";
    public String mUserAgent = "";
    public String mAuthorization = "";
    public String mAppFrom = "";
    /**
     * The flags default to false, and the object fields below default to null until they are set.
     */
    public boolean mLogEnabled;
    public boolean mIsVConsole;
    public UserInfo mUserInfo;
    public ChooseOutFieldBean mChooseOutFieldBean;
    public CityInfoBean mCityInfo;
    public String mWxAppId = "";
    public IWXAPI mIWxApi = null;

    /**
     * Private, so callers must go through the base-URL constructor.
     */
    private WSConfigOptions(){

    }


    public WSConfigOptions(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }


    /**
     * Each setter returns this, so calls can be chained after the constructor.
     */
    public WSConfigOptions setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }


    public WSConfigOptions enableLog(boolean enableLog) {
        this.mLogEnabled = enableLog;
        return this;
    }

    public WSConfigOptions isVConsole(boolean isVConsole) {
        this.mIsVConsole = isVConsole;
        return this;
    }

    public WSConfigOptions setBucketName(String bucketName) {
        this.mBucketName = bucketName;
        return this;
    }

    public WSConfigOptions setAliYunHost(String aliYunHost) {
        this.mAliYunHost = aliYunHost;
        return this;
    }

    public WSConfigOptions setCookieUrl(String mCookieUrl) {
        this.mCookieUrl = mCookieUrl;
        return this;
    }

    public WSConfigOptions setSAServerUrl(String mSAServerUrl) {
        this.mSAServerUrl = mSAServerUrl;
        return this;
    }

    public WSConfigOptions setWdToken(String token) {
        this.mWdToken = token;
        return this;
    }

    public WSConfigOptions setAppToken(String token) {
        this.mAppToken = token;
        return this;
    }

    public WSConfigOptions setUserAgent(String userAgent) {
        this.mUserAgent = userAgent;
        return this;
    }


    public WSConfigOptions setAppFrom(String appFrom) {
        this.mAppFrom = appFrom;
        return this;
    }

    /**
     * Creates the WeChat OpenSDK API object for the given context and app id, then registers that
     * id with it. mIWxApi stays null unless this setter is called, and ServiceContext.getIWxApi
     * returns whatever is stored here.
     */
    public WSConfigOptions setWxAppId(Context context,String wxAppId) {
        this.mWxAppId = wxAppId;
        mIWxApi = WXAPIFactory.createWXAPI(context,wxAppId);
        mIWxApi.registerApp(wxAppId);
        return this;
    }

    /**
     * Writes the same mUserInfo field that ServiceContext.setUserInfo and getUserInfo use.
     */
    public WSConfigOptions setUserBean(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        return this;
    }

    public WSConfigOptions setWcProjectInfo(ChooseOutFieldBean chooseOutFieldBean) {
        this.mChooseOutFieldBean = chooseOutFieldBean;
        return this;
    }

    public WSConfigOptions setCityInfo(CityInfoBean cityInfo) {
        this.mCityInfo = cityInfo;
        return this;
    }
}
