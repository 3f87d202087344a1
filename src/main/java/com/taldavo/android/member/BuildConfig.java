package com.taldavo.android.member;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.taldavo.android.member";
  public static final String BUILD_TYPE = "release";
  public static final String AMWELL_SDK_VERSION = "7.3.7";
}
