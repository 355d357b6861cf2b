// Stand-in for the Getui push SDK's PushManager (push service stand-in; the SDK is not served and
// needs native libraries): records initialisation, the bound alias and the push on/off switch,
// which can be read back; no push connection is made and nothing is delivered.
package com.igexin.sdk;

import android.content.Context;

/**
 * Entry point of the push SDK. Calls are recorded in this process-wide instance: the alias bound
 * last (null after unbinding it), whether push is turned on (it is until turnOffPush), and the
 * push service and intent service classes given at initialisation.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends PushService> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String alias;
    private boolean pushTurnedOn = true;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Records the push service class; there is no connection to start. */
    public synchronized void initialize(Context context, Class<? extends PushService> pushService) {
        pushServiceClass = pushService;
    }

    /** Records the service that push events would be handed to. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        intentServiceClass = intentService;
    }

    /** Binds the client to an alias; returns whether the request was accepted (false for an empty alias). */
    public synchronized boolean bindAlias(Context context, String alias, String sn) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Unbinds the alias if it is the one bound; returns whether the request was accepted. */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        if (alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public synchronized void turnOnPush(Context context) {
        pushTurnedOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushTurnedOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushTurnedOn;
    }

    /** Stand-in only: the alias bound last, or null. */
    public synchronized String getAlias() {
        return alias;
    }

    /** Stand-in only: the push service class given to initialize, or null. */
    public synchronized Class<? extends PushService> getPushServiceClass() {
        return pushServiceClass;
    }

    /** Stand-in only: the intent service class given to registerPushIntentService, or null. */
    public synchronized Class<? extends GTIntentService> getIntentServiceClass() {
        return intentServiceClass;
    }
}
