/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Texture uploads. With no GL context here, no texture is made: the given id (or -1) comes back.
 */
public final class GLUtil {
  private GLUtil() {
  }

  public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
    if (recycle && bitmap != null) {
      bitmap.recycle();
    }
    return usedTexId;
  }

  public static int loadLuminanceTexture(ByteBuffer buffer, int width, int height, int usedTexId, int type) {
    return usedTexId;
  }
}
