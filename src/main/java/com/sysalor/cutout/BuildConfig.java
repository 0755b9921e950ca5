package com.sysalor.cutout;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sysalor.cutout";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CUTOUT_URL = "https://segment.example/";
  public static final String BASE_URL = "https://base.example/";
}
