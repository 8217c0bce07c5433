package com.ixvafen.jibuuser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvafen.jibuuser";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "10.0"; // 版本名称
  public static final int VERSION_CODE = 10; // 版本号
  public static final String WS_PERFIX = "ws://echo.websocket.org";
}
