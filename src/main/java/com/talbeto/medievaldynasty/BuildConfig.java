package com.talbeto.medievaldynasty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbeto.medievaldynasty.Allother";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Allother";
  public static final int VERSION_CODE = 45106;
  public static final String VERSION_NAME = "4.0.0.1";
}
