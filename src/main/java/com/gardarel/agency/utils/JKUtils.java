package com.gardarel.agency.utils;

import android.content.Context;

import com.gardarel.agency.services.GeTuiIntentService;
import com.gardarel.agency.services.NewPushService;
import com.gardarel.agencylib.log.KLog;
import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the third-party SDKs. Only called once the user has agreed to the privacy policy (SP
 * user_agree_privacy): from BaseApplication on later launches, and from the launcher MainActivity
 * right after consent on the first one. The SDK keys come from the manifest meta-data.
 */
public class JKUtils {

    private static final String TAG = "JKUtils";

    private Context mContext;

    public JKUtils(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 初始化第三方SDK: push (GeTui), share (MobSDK) and analytics (Umeng).
     */
    public void start() {
        initPush();
        initShare();
        initUMeng();
    }

    /**
     * 个推: the push service runs as NewPushService; messages and the client id arrive in
     * GeTuiIntentService.
     */
    private void initPush() {
        PushManager.getInstance().initialize(mContext, NewPushService.class);
        PushManager.getInstance().registerPushIntentService(mContext, GeTuiIntentService.class);
        KLog.i(TAG, "个推初始化");
    }

    /**
     * 分享: the user has agreed to the privacy policy, which MobSDK must be told before init.
     */
    private void initShare() {
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(mContext);
        KLog.i(TAG, "MobSDK初始化");
    }

    /**
     * 友盟统计: UMengUtils records page and event statistics only after this.
     */
    private void initUMeng() {
        UMConfigure.submitPolicyGrantResult(mContext, true);
        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, null);
        KLog.i(TAG, "友盟初始化");
    }
}
