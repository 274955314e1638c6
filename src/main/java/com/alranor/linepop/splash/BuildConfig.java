package com.alranor.linepop.splash;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alranor.linepop.splash";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 29921;
  public static final String VERSION_NAME = "2.9921";
}
