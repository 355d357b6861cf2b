/*
 * Bridges account and sharing actions from React Native into the native app. Login sends the user
 * name and an RSA-encrypted password through LoginModel, merges the reply into a UserInfo, stores
 * it in WeShopSDK and resolves the JavaScript promise with the map built by getWriteAbleUser.
 * getUser returns the same map for the stored user. The sharing methods turn the incoming
 * ReadableMap into a JSONObject with convertToJSONObject. They then open or share a mini program
 * through WXShare, or format a labelled report text that goes to a text share or an SMS composer.
 * Only newLogin and getUser answer through a promise; the other methods return nothing to
 * JavaScript.
 */
package com.rallevel.rn.weshop.rn.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.rallevel.rn.weshop.bean.NewLoginBean;
import com.rallevel.rn.weshop.bean.UserDefaultInfo;
import com.rallevel.rn.weshop.bean.UserInfo;
import com.rallevel.rn.weshop.bean.WeChatFriendsBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.event.LoginSuccessEvent;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.login.LoginModel;
import com.rallevel.rn.weshop.net.mutual.Callback;
import com.rallevel.rn.weshop.net.mutual.DataBean;
import com.rallevel.rn.weshop.rxjava.RxBusUtils;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.RSAEncrypt;
import com.rallevel.rn.weshop.utils.WXShare;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModule extends ReactContextBaseJavaModule {
    public AccountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods through the native module registered under this name,
        // so renaming it breaks every script that uses it.
        return "AccountModule";
    }


    @ReactMethod
    public void newLogin(final String name, String psw,final Promise promise) {
        // With no foreground activity this rejects the promise and returns.
        if (getCurrentActivity() == null) {
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        // The password is encrypted with the embedded RSA public key before it is handed to
        // LoginModel, while the name goes as given. The reply arrives later in the callback, so
        // the promise stays pending until LoginModel answers.
        new LoginModel(getCurrentActivity()).newLogin(name, RSAEncrypt.encryptByPublicKey(psw,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8cuy6N8mWXdQNUgvDxJrxSapE9SqOIjvmnOs9Xt+lidPP5xU7YXqtGGJPBnQpKpOXbXf3xqpw1zil1ofUf97DGKx78SPRwToR3i9YTZ0z3L8/BpIaq9aU60uqsPo9mY9sw0Yo8uIKEsT0h63io2lyp4xkDBzbOExwMN77xYvvgQIDAQAB"), new Callback<DataBean<NewLoginBean>>() {
            @Override
            public void onErrorResponse(Throwable error, String errorMsg) {

                // Any failure reported by LoginModel rejects the promise with the Throwable, so
                // JavaScript's catch branch receives it.
                promise.reject(error);
            }

            @Override
            public void onResponse(DataBean<NewLoginBean> responData) {
                Logger.e("重构登录返回数据onResponse=====》"+responData.toString());
                Logger.e("重构登录返回数据onResponse=toString====》"+responData.data.toString());
                Logger.e("getPersonInfo=====》"+responData.data.getPersonInfo().toString());
                Logger.e("getRoleList=====》"+responData.data.getRoleList().toString());
                Logger.e("getUserDefaultInfo=====》"+responData.data.getUserDefaultInfo());
                // The person info from the reply is updated in place and becomes the stored user.
                UserInfo userBean=responData.data.getPersonInfo();
                UserDefaultInfo defaultInfo=responData.data.getUserDefaultInfo();
                responData.data.getRoleList();
                // Role ids come from getAllRoles, not from getRoleList, and setRoleIds below puts
                // them on the user.
                List<String> allRoles=responData.data.getAllRoles();
                // The authorization is not read from the reply body: whatever WeShopSDK holds when
                // this callback runs becomes the user's authorization.
                userBean.setAuthorization(WeShopSDK.get().getAuthorization());
                Logger.e("重构登录接口 头部未返回==getUserDefaultInfo=====》");
                userBean.setRoleIds(allRoles);
                // The default project, shop, role, business line and building fields are copied
                // only when the default info is not empty. Otherwise the user keeps whatever
                // values the person info carried for them.
                if (CommUtil.isNotEmpty(defaultInfo)){
                    userBean.setDefaultFlbProjectId(defaultInfo.getDefaultFlbProjectId());
                    userBean.setDefaultFlbProjectName(defaultInfo.getDefaultFlbProjectName());
                    userBean.setDefaultDlProjectId(defaultInfo.getDefaultDlProjectId());
                    userBean.setDefaultDlProjectName(defaultInfo.getDefaultDlProjectName());
                    userBean.setDefaultZxShopId(defaultInfo.getDefaultZxShopId());
                    userBean.setDefaultZxShopName(defaultInfo.getDefaultZxShopName());
                    //当前用户默认角色
                    userBean.setDefaultRoleId(defaultInfo.getDefaultRoleId());
                    userBean.setDefaultRoleCode(defaultInfo.getDefaultRoleCode());
                    userBean.setDefaultRoleName(defaultInfo.getDefaultRoleName());
                    //当前业务线主键
                    userBean.setBizLineCode(defaultInfo.getBizLineCode());
                    //当前用户默认PMC楼盘ID
                    userBean.setDefaultDlPmcProjectId(defaultInfo.getDefaultDlPmcProjectId());
                    //	当前默认福利包PMC楼盘ID
                    userBean.setDefaultFlbPmcProjectId(defaultInfo.getDefaultFlbPmcProjectId());
                    //当前默认楼盘名称
                    userBean.setDefaultBuildName(defaultInfo.getDefaultBuildName());
                    //当前默认楼盘code
                    userBean.setDefaultProjectCode(defaultInfo.getDefaultProjectCode());
                }
                Logger.e("Rn保存的uerbean===userBean=====》"+userBean.toString());
                // The user is stored before the promise resolves and before LoginSuccessEvent is
                // posted. JavaScript and RxBus subscribers that then read
                // WeShopSDK.get().getUserInfo() therefore see this login.
                WeShopSDK.get().setUserInfo(userBean);
                promise.resolve(getWriteAbleUser(userBean));
                RxBusUtils.getDefault().post(new LoginSuccessEvent());
            }
        });
    }

    @ReactMethod
    public void getUser(Promise promise) {
        // Reads the user held by WeShopSDK, which newLogin sets after a successful login. When it
        // is null the promise is rejected with a message string instead of resolving.
        UserInfo user = WeShopSDK.get().getUserInfo();
        if (user == null) {
            promise.reject("登录信息为空");
        } else {
            promise.resolve(getWriteAbleUser(user));
        }
    }

    @ReactMethod
    public void openWeChat(final ReadableMap args){
        // shopId and then userName are read inside one try, so a missing shopId leaves both path
        // and userName empty, and only a stack trace records it. For example, {shopId: "12",
        // userName: "u"} gives a path ending in shopId=12 and a userName of "u".
        JSONObject json = convertToJSONObject(args);
        String userName = "";
        String shopId = "";
        String path = "";
        try {
            shopId = json.getString("shopId");
            path = " pages/index/index?shopId=" + shopId;
            userName = json.getString("userName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int miniProgramType = 0;
        // miniProgramType is read straight from the ReadableMap and stays 0 when the key is
        // absent.
        if (args.hasKey("miniProgramType")) {
            miniProgramType = args.getInt("miniProgramType");
        }
        Logger.d("openWeChat  shopId===>" + shopId);
        Logger.d("openWeChat  path===>" + path);
        Logger.d("openWeChat  userName===>" + userName);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        // The call is made even if the lookups failed or there is no current activity; what
        // happens then is left to WXShare.
        WXShare.openMiniProgram(getCurrentActivity(), userName, path, miniProgramType);
    }

    @ReactMethod
    public void shareWXMiniProgram(final ReadableMap args) {
        JSONObject json = convertToJSONObject(args);
        String title = "";
        String description = "";
        String url = "";
        String imageUrl = "";
        String path = "";
        String userName = "";
        int miniProgramType = 0;
        // All keys are read in order inside one try, so the first missing string key stops the
        // rest. A map without imageUrl keeps imageUrl, path and userName empty and miniProgramType
        // at 0, even if those keys were sent.
        try {
            title = json.getString("title");
            description = json.getString("description");
            url = json.getString("url");
            imageUrl = json.getString("imageUrl");
            path = json.getString("path");
            userName = json.getString("userName");
            if (json.has("miniProgramType")) {
                miniProgramType = json.getInt("miniProgramType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("shareWXMiniProgram  title===>" + title);
        Logger.d("shareWXMiniProgram  description===>" + description);
        Logger.d("shareWXMiniProgram  url===>" + url);
        Logger.d("shareWXMiniProgram  imageUrl===>" + imageUrl);
        Logger.d("shareWXMiniProgram  path===>" + path);
        Logger.d("shareWXMiniProgram  userName===>" + userName);
        Logger.d("shareWXMiniProgram  miniProgramType===>" + miniProgramType);
        Logger.d("getCurrentActivity()===>" + getCurrentActivity());
        // WXShare receives, in this order: user name, title, description, path, image URL, web URL
        // and type.
        WXShare.shareMiniProgramWithMob(getCurrentActivity(), userName, title, description, path, imageUrl, url, miniProgramType);
    }

    /**
     * Flattens a UserInfo into the map that newLogin and getUser hand to JavaScript. The keys here
     * are the contract with the JavaScript side, so renaming one changes what scripts read.
     */
    private WritableMap getWriteAbleUser(UserInfo userInfo) {
        WritableMap writable = Arguments.createMap();
        writable.putString("userName", userInfo.getUserName());
        writable.putString("userType", userInfo.getUserType());
        writable.putString("deviceToken", userInfo.getDeviceToken());
        // userId is turned into text by string concatenation, so JavaScript always gets a string;
        // for example, 42 becomes "42".
        writable.putString("userId", "" + userInfo.getUserId());
        writable.putString("mobile", userInfo.getMobile());
        writable.putInt("isInner", userInfo.getIsInner());
        writable.putString("iconUrl", userInfo.getIconUrl());
        writable.putString("roleName", userInfo.getRoleName());
        writable.putString("agencyAccessUrl", userInfo.getAgencyAccessUrl());
        writable.putString("authorization", userInfo.getAuthorization());
        writable.putString("mobileInfo", userInfo.getMobileInfo());
        writable.putString("version", userInfo.getVersion());
        writable.putString("dataSrc", userInfo.getDataSrc());
        writable.putString("userUUID", userInfo.getUserUUID());
        // The key firstName carries getDisplayName, not a separate first-name field.
        writable.putString("firstName", userInfo.getDisplayName());
        WritableMap organMap = Arguments.createMap();
        // The organ values are nested under organ and also turned into text by concatenation, so a
        // null value arrives as the text "null".
        organMap.putString("organizationId", "" + userInfo.getOrgan().getOrganization_id());
        organMap.putString("organname", "" + userInfo.getOrgan().getOrganname());
        organMap.putString("wuOuId", "" + userInfo.getOrgan().getWuOuId());
        organMap.putString("wuOuName", "" + userInfo.getOrgan().getWuOuName());
        writable.putMap("organ", organMap);

        writable.putString("defaultRole",userInfo.getDefaultRole());
        writable.putString("dbid",userInfo.getDbid());
        writable.putString("defaultFlbPmcProjectId",userInfo.getDefaultFlbPmcProjectId());
        writable.putString("defaultDlPmcProjectId",userInfo.getDefaultDlPmcProjectId());
        writable.putString("defaultFlbProjectId",userInfo.getDefaultFlbProjectId());
        writable.putString("defaultFlbProjectName",userInfo.getDefaultFlbProjectName());
        writable.putString("defaultDlProjectId",userInfo.getDefaultDlProjectId());
        writable.putString("defaultDlProjectName",userInfo.getDefaultDlProjectName());
        writable.putString("defaultZxShopId",userInfo.getDefaultZxShopId());
        writable.putString("defaultZxShopName",userInfo.getDefaultZxShopName());
        writable.putString("defaultRoleId",userInfo.getDefaultRoleId());
        writable.putString("defaultRoleCode",userInfo.getDefaultRoleCode());
        writable.putString("defaultRoleName",userInfo.getDefaultRoleName());
        writable.putString("bizLineCode",userInfo.getBizLineCode());
        writable.putString("defaultBuildName",userInfo.getDefaultBuildName());
        writable.putString("defaultProjectCode",userInfo.getDefaultProjectCode());
        WritableArray jsonArray = Arguments.createArray();
        // With no role ids the array is still added, empty, so roleIds is always present in the
        // map.
        if (userInfo.getRoleIds()!=null){
            for (String roleId : userInfo.getRoleIds()) {
                jsonArray.pushString(roleId);
            }
        }
        writable.putArray("roleIds",jsonArray);
        return writable;
    }

    @ReactMethod
    public void openWechatTofriends(final ReadableMap args) {
        // Without a foreground activity nothing is shared, and JavaScript is not told.
        if (getCurrentActivity() == null) {
            return;
        }
        JSONObject jsonObject = convertToJSONObject(args);
        // The map is serialized to JSON and parsed by Gson into WeChatFriendsBean, so only keys
        // that match that bean's fields are used.
        WeChatFriendsBean weChatFriendsBean = CommUtil.getGson().fromJson(jsonObject.toString(),WeChatFriendsBean.class);
        String shareContent ="";
        // Each non-empty field adds one "label:value" line ending in a newline, in this fixed
        // order, and empty fields are skipped. For example, storeName "A" and customerName "B"
        // give two lines, with the store name line first.
        if (CommUtil.isNotEmpty(weChatFriendsBean)){
            if (CommUtil.isNotEmpty(weChatFriendsBean.getStoreName())){
                shareContent+="楼盘名称:"+weChatFriendsBean.getStoreName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getFilingTimeStr())){
                shareContent +="报备时间:"+ weChatFriendsBean.getFilingTimeStr()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyName())){
                shareContent+="报备人:"+weChatFriendsBean.getAgencyName()+"\n";
            }


            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyMobile())){
                shareContent+="报备人电话:"+weChatFriendsBean.getAgencyMobile()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyStoreName())){
                shareContent +="门店名称:"+ weChatFriendsBean.getAgencyStoreName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerName())){
                shareContent+="客户姓名:"+weChatFriendsBean.getCustomerName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerMobile())){
                shareContent+="客户电话:"+weChatFriendsBean.getCustomerMobile()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getProjectSaleName())){
                shareContent +="服务顾问:"+ weChatFriendsBean.getProjectSaleName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getProjectName())){
                shareContent +="报备项目:"+ weChatFriendsBean.getProjectName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointDate())){
                shareContent+="预计上门日期:"+weChatFriendsBean.getAppointDate()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPerson())){
                shareContent+="带看人姓名:"+weChatFriendsBean.getAppointPerson()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPhone())){
                shareContent+="带看人电话:"+weChatFriendsBean.getAppointPhone()+"\n";
            }


            if (CommUtil.isNotEmpty(weChatFriendsBean.getBdSpecialist())){
                shareContent +="拓展专员:"+ weChatFriendsBean.getBdSpecialist()+"\n";
            }

            // The finished text goes to WXShare.shareTextWithMob with 0 as its last argument. An
            // empty bean means nothing is shared.
            WXShare.shareTextWithMob(getCurrentActivity(),shareContent,0);
        }

    }

    @ReactMethod
    public void sendMessageDetail(final ReadableMap args) {
        // Same guard as openWechatTofriends: with no activity the call ends silently.
        if (getCurrentActivity() == null) {
            return;
        }
        JSONObject jsonObject = convertToJSONObject(args);
        WeChatFriendsBean weChatFriendsBean = CommUtil.getGson().fromJson(jsonObject.toString(),WeChatFriendsBean.class);
        // The text is built label by label, as in openWechatTofriends; the two lists are separate
        // copies, so changing one does not change the other.
        String shareContent="";
        if (CommUtil.isNotEmpty(weChatFriendsBean)){
            if (CommUtil.isNotEmpty(weChatFriendsBean.getStoreName())){
                shareContent+="楼盘名称:"+weChatFriendsBean.getStoreName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getFilingTimeStr())){
                shareContent +="报备时间:"+ weChatFriendsBean.getFilingTimeStr()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyName())){
                shareContent+="报备人:"+weChatFriendsBean.getAgencyName()+"\n";
            }

            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyMobile())){
                shareContent+="报备人电话:"+weChatFriendsBean.getAgencyMobile()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAgencyStoreName())){
                shareContent +="门店名称:"+ weChatFriendsBean.getAgencyStoreName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerName())){
                shareContent+="客户姓名:"+weChatFriendsBean.getCustomerName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getCustomerMobile())){
                shareContent+="客户电话:"+weChatFriendsBean.getCustomerMobile()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getProjectSaleName())){
                shareContent +="服务顾问:"+ weChatFriendsBean.getProjectSaleName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getProjectName())){
                shareContent +="报备项目:"+ weChatFriendsBean.getProjectName()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointDate())){
                shareContent+="预计上门日期:"+weChatFriendsBean.getAppointDate()+"\n";
            }
            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPerson())){//带看人姓名
                shareContent+="带看人姓名:"+weChatFriendsBean.getAppointPerson()+"\n";
            }

            if (CommUtil.isNotEmpty(weChatFriendsBean.getAppointPhone())){
                shareContent+="带看人电话:"+weChatFriendsBean.getAppointPhone()+"\n";
            }



            if (CommUtil.isNotEmpty(weChatFriendsBean.getBdSpecialist())){
                shareContent +="拓展专员:"+ weChatFriendsBean.getBdSpecialist()+"\n";
            }

            // The smsto: URI carries no number, so the SMS app opens with only the body filled in
            // from sms_body, and the user picks the recipient.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", shareContent);
            try {
                getCurrentActivity().startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies a ReadableMap into a JSONObject through toHashMap; a null input gives null. Null keys
     * and null values are left out, so later getString calls treat them as missing keys.
     */
    private JSONObject convertToJSONObject(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        HashMap<String, Object> maps = ((ReadableNativeMap) readableMap).toHashMap();
        for (String key : maps.keySet()) {
            if (key == null || maps.get(key) == null) {
                continue;
            }
            try {
                // A put that throws JSONException is logged and only that key is dropped; the
                // remaining keys are still copied.
                jsonObject.put(key, maps.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
