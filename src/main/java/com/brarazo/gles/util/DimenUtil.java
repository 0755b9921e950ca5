/*
 * Multiplies dp by the display density; the int overload rounds to nearest, so 10 dp at density
 * 2.625 gives 26.25 or 26.
 */
package com.brarazo.gles.util;

import android.content.Context;

/**
 * dp to px for the engine's views.
 */
public class DimenUtil {

  public static float dp2px(Context context, float dp) {
    return dp * context.getResources().getDisplayMetrics().density;
  }

  public static int dp2px(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }
}
