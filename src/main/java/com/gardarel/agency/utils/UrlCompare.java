/*
 * Fills ${...} placeholders in a URL template with fields of the logged-in user held in
 * BaseApplication.userBean. It also splits a URL into its base part and its query parameters.
 * compareUrl checks each known placeholder in turn. It URL-encodes the name fields and inserts
 * ids, mobile, store code and the current epoch milliseconds as plain text. With no user set, it
 * returns the URL untouched, placeholders included. parse does not depend on the user and never
 * decodes names or values.
 */
package com.gardarel.agency.utils;

import com.gardarel.agency.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlCompare {

    /**
     * replace swaps every occurrence, so a template with ${userId} twice gets both filled;
     * placeholders not listed here stay as written.
     */
    public static String compareUrl(String url){
        if(BaseApplication.userBean == null){
            return url;
        }
        if(url.contains("${userName}")) url = url.replace("${userName}",encoder(BaseApplication.userBean.getUserName()));
        if(url.contains("${userId}")) url = url.replace("${userId}", BaseApplication.userBean.getUserId()+"");
        if(url.contains("${mobiletel}")) url = url.replace("${mobiletel}",BaseApplication.userBean.getMobile()+"");
        if(url.contains("${companyId}")) url = url.replace("${companyId}",BaseApplication.userBean.getCompanyId()+"");
        if(url.contains("${companyName}")) url = url.replace("${companyName}",encoder(BaseApplication.userBean.getCompanyName()+""));
        if(url.contains("${storeId}")) url = url.replace("${storeId}",BaseApplication.userBean.getStoreId()+"");
        if(url.contains("${storeCode}")) url = url.replace("${storeCode}",BaseApplication.userBean.getStoreCode()+"");
        // The company and store names get +"" before encoding, so a null name is encoded as "null".
        if(url.contains("${storeName}")) url = url.replace("${storeName}",encoder(BaseApplication.userBean.getStoreName()+""));
        if(url.contains("${time}")) url = url.replace("${time}",System.currentTimeMillis()+"");
        return url;
    }

    /**
     * Encodes as UTF-8 in form style, so spaces become '+'; if the charset lookup throws, the
     * stack trace is printed and the unencoded string is returned.
     */
    private static String encoder(String str){
        try {
            return URLEncoder.encode(str,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Null or blank input yields an entity whose baseUrl and params are both null. Only the text
     * between the first and second '?' is read as the query, e.g. "a?x=1&y" gives baseUrl "a" and
     * params {x=1}. A pair without '=' or with an empty value is dropped, "k=a=b" keeps "a", and a
     * repeated key keeps its last value.
     */
    public static UrlEntity parse(String url) {
        UrlEntity urlEntity = new UrlEntity();
        if (url == null) {
            return urlEntity;
        }
        url = url.trim();
        if (url.equals("")) {
            return urlEntity;
        }
        String[] urlParts = url.split("\\?");
        Map<String, String> params = new HashMap<>();
        urlEntity.baseUrl = urlParts[0];
        urlEntity.params = params;
        // A URL without '?' returns an empty params map, not null.
        if (urlParts.length == 1) {
            return urlEntity;
        }
        String[] pairs = urlParts[1].split("&");
        for (String pair : pairs) {
            String[] param = pair.split("=");
            if (param.length >= 2) {
                params.put(param[0], param[1]);
            }
        }
        return urlEntity;
    }


    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }
}
