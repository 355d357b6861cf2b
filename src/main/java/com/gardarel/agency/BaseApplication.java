/*
 * Sets up process-wide services at launch and hosts the React Native runtime. init opens the
 * shared preference store first, because each later step reads from it: the saved login, the
 * privacy flag and the tokens given to WeShopSDK. It then sets the network base URL, starts the
 * sync service and configures the WeShopSDK web layer. JKUtils is started here only when privacy
 * consent is already stored. The ReactNativeHost field supplies the package list, entry module and
 * bundle path that React screens load from. The static userBean holds the signed-in user for the
 * whole process, and saveUserBean writes it back to preferences.
 */
package com.gardarel.agency;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.andview.refreshview.utils.LogUtils;
import com.gardarel.agency.bean.UserBean;
import com.gardarel.agency.rn.JKReactPackage;
import com.gardarel.agency.services.SynDataService;
import com.gardarel.agency.utils.JKUtils;
import com.gardarel.agency.utils.UserUtils;
import com.gardarel.agencylib.AppApplication;
import com.gardarel.agencylib.utils.NetUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.rallevel.rn.weshop.config.WSConfigOptions;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.rn.CustomReactPackage;
import com.rallevel.rn.weshop.rn.NativeViewPackage;
import com.rallevel.rn.weshop.utils.ThirdPlatFormUtil;

import java.util.List;

public class BaseApplication extends AppApplication implements ReactApplication {

    private String TAG = BaseApplication.class.getSimpleName();
    /**
     * Signed-in user, or null when nobody is logged in. init loads it from preferences and
     * BaseActivity.checkLogin reads it. Assign it and then call saveUserBean to persist a change.
     */
    public static UserBean userBean;

    @Override
    protected void init() {
        // Must run first, because every later SPUtils read in init and initWeShopSDK needs the
        // store to be open.
        SPUtils.init(this, "JIKE_SP_DATA", MODE_PRIVATE);
        // NetUtils requests are resolved against BASE_URL plus the /jike prefix.
        NetUtils.setBaseUrl(BuildConfig.BASE_URL + "/jike");

        startService(new Intent(this, SynDataService.class));
        LogUtils.enableLog(BuildConfig.LOG_DEBUG);
        // Restores the login that saveUserBean wrote under the same key; it stays null when
        // nothing has been saved.
        userBean = (UserBean) SPUtils.getObjectValue("login_info_20221204");
        initWeShopSDK();
        initPhotoError();
        // Without stored consent, the SDKs behind JKUtils are not started here. MainActivity
        // starts them later, when it receives UserAgreePrivacyEvent and sets this same flag.
        boolean userAgreePrivacy = SPUtils.getBooleanValue("user_agree_privacy", false);
        if (userAgreePrivacy) {
            System.out.println("BaseApplication用户同意隐私政策，初始化SDK");
            new JKUtils(this).start();
        }
        //字节跳动
        ThirdPlatFormUtil.initTikTok("YOUR_TIKTOK_CLIENT_KEY");
        //快手
        ThirdPlatFormUtil.initKwai(this);

        //预先加载soLoader
        SoLoader.init(this, /* native exopackage */ false);
        // getReactInstanceManager creates the React instance manager on first access, which needs
        // SoLoader to have been initialised on the line above.
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    }

    /**
     * Controls how React screens load: developer support only in debug builds, the autolinked
     * packages plus three app packages, the entry module index, and a bundle that may be a
     * downloaded update.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    if (BuildConfig.DEBUG) {
                        return true;
                    }
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // These are appended to the autolinked list, so their native modules are
                    // registered alongside the autolinked ones, not instead of them.
                    packages.add(new JKReactPackage());

                    packages.add(new CustomReactPackage());
                    packages.add(new NativeViewPackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }

                @Override
                protected String getJSBundleFile() {
                    System.out.println("BundleFile.SPUtils.LOCAL_RN_FILE_VERSION:"
                            + SPUtils.getIntValue("local_rn_file_version_key", 0));
                    // The downloaded bundle is used only when its stored version is newer than the
                    // installed app. With version code 165, a stored 166 selects the file, while
                    // 165 or the default 0 falls through to null.
                    if (SPUtils.getIntValue("local_rn_file_version_key", 0) > AppUtils.getAppVersionCode()) {
                        String bundle = PathUtils.getInternalAppFilesPath() + "/reactnative/bundle/index.android.bundle";
                        System.out.println("BundleFile.bundle:"+bundle);
                        boolean fileExists2 = FileUtils.isFileExists(bundle);
                        System.out.println("BundleFile.bundle.isFileExists"+fileExists2);
                        if (fileExists2) {
                            return bundle;
                        }
                    }
                    // Null makes ReactNativeHost load the bundle packaged in the app assets. This
                    // also covers a newer stored version whose file is missing.
                    return null;
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Android 7.0 以上重置 StrictMode 的 VmPolicy
     */
    private void initPhotoError() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


    /**
     * 初始化第三方H5类库
     */
    private void initWeShopSDK() {
        // The SDK base URL ends in a slash, unlike the /jike base that init gives NetUtils.
        WSConfigOptions configOptions = new WSConfigOptions(BuildConfig.BASE_URL + "/");
        configOptions.setAppFrom("jike");
        configOptions.setCookieUrl(BuildConfig.COOKIE_URL);
        configOptions.setSAServerUrl(BuildConfig.SA_SERVER_URL);
        // The OSS bucket ALiOSS uploads to, and the OSS host the uploaded objects are addressed under.
        configOptions.setBucketName("agency-upload");
        configOptions.setAliYunHost("oss.agency.example");
        configOptions.enableLog(BuildConfig.LOG_DEBUG);
        configOptions.isVConsole(false);
        configOptions.setWxAppId(this, "YOUR_WECHAT_APP_ID");
        // Both tokens are read from preferences once, at startup, and an empty string is passed
        // when none is stored.
        configOptions.setWdToken(SPUtils.getStringValue("wd_token", ""));
        configOptions.setAppToken(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        WeShopSDK.initInstance(this, configOptions);
        UserUtils.transUserInfo();
    }

    /**
     * Writes userBean under the same key init reads it from, then passes the user on through
     * UserUtils.transUserInfo, as initWeShopSDK does at startup.
     */
    public static void saveUserBean() {
        SPUtils.setObjectValue("login_info_20221204", userBean);
        UserUtils.transUserInfo();
    }

    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }
}
