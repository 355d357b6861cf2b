/*
 * Provides a process-wide service context made of a static instance set by a subclass, a registry
 * that maps names to objects, and getters and setters that read and write one shared
 * WSConfigOptions object. Static getDirectory resolves a DirType through the subclass's
 * DirectoryManager. When that yields nothing usable, it falls back to the app's external files
 * directory and creates that directory if it is missing. The instance must be assigned before
 * get() or getDirectory is called, because both dereference it.
 */
package com.rallevel.rn.weshop.config;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.rallevel.rn.weshop.bean.CityInfoBean;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.DirectoryManager;
import com.rallevel.rn.weshop.web.ChooseOutFieldBean;

import java.io.File;
import java.util.HashMap;

public abstract class ServiceContext {

    /**
     * Assigned by subclasses, as WeShopSDK.initInstance does; get() returns null until that
     * happens.
     */
    protected static ServiceContext _instance;
    //SERVICE MAP
    private HashMap<String, Object> mServiceMap = new HashMap<>();

    private final Context context;

    private WSConfigOptions wsConfigOptions;

    public static ServiceContext get() {
        return _instance;
    }


    public ServiceContext(Context context, WSConfigOptions options) {
        // Stores context.getApplicationContext(), so passing an Activity still leaves
        // getApplicationContext() returning the application context.
        this.context = context.getApplicationContext();
        this.wsConfigOptions = options;
    }

    public Context getApplicationContext() {
        return this.context;
    }

    /**
     * 注册系统服务
     *
     * @param name   service name
     * @param object service
     * @return object
     */
    public Object registerSystemObject(String name, Object object) {
        // Returns the value previously held under the name, or null if there was none; passing a
        // null object unregisters the name.
        if (object != null)
            return mServiceMap.put(name, object);
        else
            return mServiceMap.remove(name);
    }

    /**
     * These accessors read and write fields of the options object given to the constructor, so a
     * change made through a setter is seen by every holder of that same options instance.
     */
    public String getBaseUrl() {
        return this.wsConfigOptions.mBaseUrl;
    }

    public String getAppFrom() {
        return this.wsConfigOptions.mAppFrom;
    }

    public String getBucketName() {
        return this.wsConfigOptions.mBucketName;
    }

    public String getAliYunHost() {
        return this.wsConfigOptions.mAliYunHost;
    }

    public void setAppToken(String token) {
        this.wsConfigOptions.mAppToken = token;
    }

    public void setWdToken(String token) {
        this.wsConfigOptions.mWdToken = token;
    }


    public String getAppToken() {
        return this.wsConfigOptions.mAppToken;
    }

    public String getWdToken() {
        return this.wsConfigOptions.mWdToken;
    }

    public String getSAServerUrl() {
        return wsConfigOptions.mSAServerUrl;
    }

    public String getCookieUrl() {
        return wsConfigOptions.mCookieUrl;
    }

    public String getUserAgent() {
        return wsConfigOptions.mUserAgent;
    }

    public String getAuthorization() {
        return wsConfigOptions.mAuthorization;
    }

    public void setAuthorization(String auth) {
        this.wsConfigOptions.mAuthorization = auth;
    }

    public void setBaseUrl(String mBaseUrl){
        this.wsConfigOptions.mBaseUrl = mBaseUrl;
    }
    public void setUserInfo(UserInfo userInfo){
        this.wsConfigOptions.mUserInfo = userInfo;
    }

    public boolean enableLog() {
        return wsConfigOptions.mLogEnabled;
    }

    public boolean getIsVConsole() {
        return wsConfigOptions.mIsVConsole;
    }

    public UserInfo getUserInfo() {
        return wsConfigOptions.mUserInfo;
    }

    public IWXAPI getIWxApi() {
        return wsConfigOptions.mIWxApi;
    }

    public ChooseOutFieldBean getWcProjectInfo() {
        return wsConfigOptions.mChooseOutFieldBean;
    }
    public void setWcProjectInfo(ChooseOutFieldBean chooseOutFieldBean){
       this.wsConfigOptions.mChooseOutFieldBean =chooseOutFieldBean;
    }

    public CityInfoBean getCityInfo() {
        return wsConfigOptions.mCityInfo;
    }

    public void setCityInfo(CityInfoBean cityInfo) {
        wsConfigOptions.mCityInfo = cityInfo;
    }

    public Object getSystemObject(String name) {
        return mServiceMap.get(name);
    }


    public abstract DirectoryManager getDirectoryManager();


    /**
     * 获取目录
     *
     * @param dirType 目录名
     * @return 目录
     */
    public static File getDirectory(DirType dirType) {
        File file = null;
        //目录管理
        DirectoryManager directoryManager = ServiceContext.get().getDirectoryManager();
        if (directoryManager != null)
            file = directoryManager.getDir(dirType.value());
        // The fallback runs when the manager is absent, returns no directory, or returns one that
        // no longer exists on disk; it then uses the first external files directory, named after
        // the enum constant.
        if (file == null || !file.exists()) {
            file = ContextCompat.getExternalFilesDirs(ServiceContext.get().getApplicationContext(), dirType.name())[0];
            if (!file.exists())
                file.mkdirs();
        }
        return file;
    }

    /**
     * 获取目录
     *
     * @param dirType 目录名
     * @return 目录路径
     */
    public static String getDirectoryPath(DirType dirType) {
        return getDirectory(dirType).getAbsolutePath();
    }
}
