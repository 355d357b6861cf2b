// Stand-in for MobSDK's MobSDK class (share service stand-in; MobSDK is not served): records the
// privacy consent and the initialisation.
package com.mob;

import android.content.Context;

/**
 * MobSDK entry point. Consent and context are kept; there is no service to start.
 */
public class MobSDK {

    private static volatile boolean policyGranted;
    private static volatile Context context;

    private MobSDK() {
    }

    /** Tells the SDK whether the user agreed to its privacy policy. */
    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Stand-in only: whether consent was given. */
    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    /** Stand-in only: the context given to init, or null. */
    public static Context getContext() {
        return context;
    }
}
