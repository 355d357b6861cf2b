package com.rallevel.rn.weshop.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 * <p>
 * registerNetworkSensor gives it the context to ask the system's ConnectivityManager; before that
 * it cannot tell and counts the network as available, leaving a failed request to report itself.
 */
public class NetworkHelper {

    private static final NetworkHelper INSTANCE = new NetworkHelper();

    private volatile Context mContext;

    private NetworkHelper() {
    }

    public static NetworkHelper sharedHelper() {
        return INSTANCE;
    }

    /**
     * 注册网络监听
     */
    public void registerNetworkSensor(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable() {
        Context context = mContext;
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
