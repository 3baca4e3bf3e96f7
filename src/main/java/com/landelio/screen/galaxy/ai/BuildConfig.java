package com.landelio.screen.galaxy.ai;

/** Written once in place of the build's generated BuildConfig (Maven generates none). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.landelio.screen.galaxy.ai";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
