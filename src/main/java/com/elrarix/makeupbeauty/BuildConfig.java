package com.elrarix.makeupbeauty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrarix.forex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "forex";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.2";
}
