package com.allania.xxcq.apk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allania.xxcq.apk.quick";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quick";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2.1.9";
}
