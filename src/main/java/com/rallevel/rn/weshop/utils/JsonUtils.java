/*
 * Wraps the shared Gson from CommUtil to parse JSON into objects or typed lists, and to serialise
 * objects back to JSON.
 */
package com.rallevel.rn.weshop.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON工具(Gson，按字段名解析)
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * JSON转对象；JSON为空或格式不对时为null
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            return CommUtil.getGson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON数组转列表；JSON为空或格式不对时为null
     */
    public static <T> List<T> getListObject(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the type List<clazz>, so each element is parsed
            // into clazz rather than into a generic map.
            return CommUtil.getGson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转JSON
     */
    public static String createJsonString(Object object) {
        return CommUtil.getGson().toJson(object);
    }
}
