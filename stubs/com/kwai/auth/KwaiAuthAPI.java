// Stand-in for the Kwai open SDK's KwaiAuthAPI (sign-in service stand-in; the SDK is not served):
// no Kwai app and no Kwai H5 page can be reached here, so app authorization fails as "not
// installed" and H5 authorization ends as cancelled.
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

/**
 * Kwai authorization. Outcomes reach the listener asynchronously on the main thread.
 */
public class KwaiAuthAPI {

    /** Login type that authorizes through an installed Kwai app. */
    private static final int LOGIN_TYPE_APP = 1;

    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();
    private static Application application;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private KwaiAuthAPI() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Sends an authorization request. App requests get onFailed (Kwai app not installed) and
     * return false; H5 requests get onCancel, as when the user closes the page without agreeing.
     */
    public boolean sendRequest(Activity activity, final KwaiAuthRequest request, final ILoginListener listener) {
        final boolean appLogin = request.getLoginType() == LOGIN_TYPE_APP;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (appLogin) {
                        listener.onFailed(request.getState(), -1, "快手客户端未安装");
                    } else {
                        listener.onCancel();
                    }
                }
            });
        }
        return !appLogin;
    }
}
