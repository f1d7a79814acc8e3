package com.melvovex.showcases;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melvovex.showcases";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10300;
  public static final String VERSION_NAME = "1.0.3";
  // Fields from build type: release
  public static final String BASE_SHARE_URL = "http://www.showcases.example/showcase/i/";
  public static final String BASE_URL_API = "https://www.showcases.example/api";
  public static final String BASE_URL_QTS = "http://t.showcases.example/1px.gif";
  public static final String API_PREFIX_USERS = "/users/0.1";
  public static final boolean IS_RELEASE = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE_DEBUG = "debug";
  public static final String BUILD_TYPE_RELEASE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.melvovex.showcases.content_provider";
}
