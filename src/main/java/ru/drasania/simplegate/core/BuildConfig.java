package ru.drasania.simplegate.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ru.drasania.simplegate.core";
  public static final String BUILD_TYPE = "release";
  public static final String KEY = "YOUR_API_KEY";
}
