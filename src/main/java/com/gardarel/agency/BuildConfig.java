package com.gardarel.agency;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardarel.agency";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "c_Prod";
  public static final int VERSION_CODE = 165;
  public static final String VERSION_NAME = "6.4.5";
  public static final String BASE_URL = "https://api.agency.example";
  public static final String TRADE_BASE_URL = "https://api.agency.example";
  public static final String WEB_BASE_URL = "https://m.agency.example";
  public static final String COOKIE_URL = "https://wxapp.agency.example";
  public static final String ERPYZG_H5_URL = "https://static.agency.example/s-erpyzg/";
  public static final String SHENGZE_URL = "https://mortgage.agency.example/index/sence/page.htm?city=";
  public static final String SA_SERVER_URL = "http://analytics.agency.example:8106/sa?project=production";
  public static final boolean LOG_DEBUG = false;
}
