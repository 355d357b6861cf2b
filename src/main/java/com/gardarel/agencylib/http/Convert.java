package com.gardarel.agencylib.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON conversion over one shared Gson. Parsing errors come out as Gson's unchecked
 * JsonSyntaxException.
 */
public class Convert {

    private static final Gson gson = new Gson();

    private Convert() {
    }

    /**
     * Parses json into the given class. An empty or null json gives null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Parses json into a generic type, e.g. BaseResponse&lt;User&gt; taken from a callback's
     * superclass.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Writes src as JSON. Null fields are left out.
     */
    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
