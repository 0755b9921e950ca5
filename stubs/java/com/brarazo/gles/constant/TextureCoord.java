/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.constant;

/**
 * Texture coordinates of a full quad: unrotated, and flipped vertically.
 */
public final class TextureCoord {
  public static final float[] TEXTURE_ROTATION_0 = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
  public static final float[] TEXTURE_ROTATION_1 = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

  private TextureCoord() {
  }
}
