package ru.velrefen;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.velrefen.monarch.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "monarch";
  public static final int VERSION_CODE = 475;
  public static final String VERSION_NAME = "2.68.0";
  public static final String ROUTER_ENDPOINT = "https://router.example";
}
