package com.sysalor.common.util;

/**
 * Holds the Google Play store package name and its main activity class name as string constants.
 */
public class Constants {
    //google 商店包名
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    //google 商店主界面
    public static final String GOOGLE_PLAY_MAIN_ACTIVITY = "com.google.android.finsky.activities" +
            ".MainActivity";
}
