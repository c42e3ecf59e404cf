package com.dralatro.cj.mi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralatro.cj.mi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 25081202;
  public static final String VERSION_NAME = "1.17.25081202";
}
