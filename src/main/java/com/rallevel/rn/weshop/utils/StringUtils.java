/*
 * Null-tolerant string checks, plus extraction of a file extension from a path.
 */
package com.rallevel.rn.weshop.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null or ""
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 文件后缀，含"."，如 "/a/b.jpg" 得 ".jpg"；没有后缀时为""
     */
    public static String getPicType(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // Only a dot after the last slash counts: "/a.b/c" has the dot at index 2 and the slash at
        // index 4, so it gives "".
        return dot > slash ? path.substring(dot) : "";
    }
}
