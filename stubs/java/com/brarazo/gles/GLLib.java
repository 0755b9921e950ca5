/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysalor.common.util.BaseContext;

/**
 * Engine-wide helpers. The native colour statistics are plain pixel work done in Java here.
 */
public final class GLLib {
  private GLLib() {
  }

  /**
   * The application context the engine works in.
   */
  public static Context getContext() {
    return BaseContext.instance.getContext();
  }

  /**
   * The average red, green and blue of the bitmap, each in 0..1.
   */
  public static double[] nativeCalculateAvgRGB(Bitmap bitmap) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] row = new int[w];
    double r = 0, g = 0, b = 0;
    for (int y = 0; y < h; y++) {
      bitmap.getPixels(row, 0, w, 0, y, w, 1);
      for (int c : row) {
        r += (c >> 16) & 0xFF;
        g += (c >> 8) & 0xFF;
        b += c & 0xFF;
      }
    }
    double n = Math.max(1.0, (double) w * h) * 255.0;
    return new double[]{r / n, g / n, b / n};
  }
}
