/*
 * A single static instance wraps one private SharedPreferences file, opened from the application
 * context rather than the caller's. setObject and getObject turn values into Base64 text of their
 * Java serialization and back, and the speech token is one such entry under a fixed key. Writes
 * use apply(), so they are queued rather than done in the call, and getInstance returns null until
 * init has run.
 */
package com.rallevel.rn.weshop.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.rallevel.rn.weshop.bean.AliSpeech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SDK的本地存储
 * <p>
 * One SharedPreferences file. Objects are stored Java-serialized (Base64), so a value must be
 * Serializable; getObject gives back an equal object, or null when the key is absent. init must run
 * first (WeShopSDK.initInstance does it).
 */
public class PreferencesHelper {

    private static final String PREFERENCES_NAME = "weshop_preferences";
    private static final String KEY_ALI_SPEECH = "ali_speech";

    private static PreferencesHelper instance;

    private final SharedPreferences mPreferences;

    private PreferencesHelper(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized and guarded, so repeated init calls keep the first instance and ignore later
     * contexts.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PreferencesHelper(context);
        }
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    /**
     * 保存阿里云语音识别token
     */
    public void setAliSpeech(AliSpeech aliSpeech) {
        setObject(KEY_ALI_SPEECH, aliSpeech);
    }

    /**
     * 保存对象，null时删除
     */
    public void setObject(String key, Object value) {
        // Removing the key makes a later getObject return null.
        if (value == null) {
            mPreferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A value that is not Serializable throws ClassCastException here; the catch logs it
            // and the old stored value is kept.
            out.writeObject((Serializable) value);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag used to decode it in
            // getObject.
            mPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象
     */
    public Object getObject(String key) {
        String stored = mPreferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            // Text that fails to decode, or a class that no longer matches, gives null, the same
            // as a missing key.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
