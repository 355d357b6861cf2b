package com.gardarel.agencylib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's preference store, one SharedPreferences file opened by init(). Objects are kept as
 * Base64 text of their Java serialisation, so they must be Serializable; hash maps are kept as
 * JSON.
 */
public class SPUtils {

    /**
     * Login token from the login answer, sent as the token header of every signed request.
     */
    public static final String LOGIN_TOKEN = "login_token";
    /**
     * Value of the Authorization header the server last returned; sent back on later requests.
     */
    public static final String HEADER_TOKEN = "header_token";
    /**
     * true until the first start has been handled (spelling kept from the callers).
     */
    public static final String FRIST_OPEN = "frist_open";

    private static SharedPreferences sp;

    private SPUtils() {
    }

    /**
     * Opens the file; must run before any other call.
     */
    public static void init(Context context, String name, int mode) {
        sp = context.getApplicationContext().getSharedPreferences(name, mode);
    }

    public static String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Stores a Serializable object; null removes the key. An object that cannot be serialised
     * leaves the stored value unchanged.
     */
    public static void setObjectValue(String key, Object object) {
        if (object == null) {
            sp.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * Returns the object stored by setObjectValue, or null when there is none or it no longer
     * reads back (e.g. its class changed).
     */
    public static Object getObjectValue(String key) {
        String text = sp.getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the map as a JSON object.
     */
    public static void putHashMapData(String key, Map<String, ?> map) {
        sp.edit().putString(key, new Gson().toJson(map)).apply();
    }

    /**
     * Reads a map stored by putHashMapData, its values parsed as clsV, or null when none is stored.
     */
    public static <V> HashMap<String, V> getHashMapData(String key, Class<V> clsV) {
        String json = sp.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        Type type = TypeToken.getParameterized(HashMap.class, String.class, clsV).getType();
        return new Gson().fromJson(json, type);
    }
}
