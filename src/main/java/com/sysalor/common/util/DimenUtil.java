/*
 * Converts density-independent sizes to pixels and reports the screen's pixel size, each read from
 * the context's current display metrics; getWidthInPx and getHeightInPx return the same values as
 * getScreenWidth and getScreenHeight.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸相关的工具类
 */
public class DimenUtil {

  public static int dp2px(Context context, int dp) {
    // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp at
    // density 2.625 gives 26.25 + 0.5 = 26.75, cast to 26 px.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static int getWidthInPx(Context context) {
    return getScreenWidth(context);
  }

  public static int getHeightInPx(Context context) {
    return getScreenHeight(context);
  }

  /**
   * Width x height in pixels, e.g. "1080*1920".
   */
  public static String getPhoneResolution(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels + "*" + metrics.heightPixels;
  }
}
