/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;

/**
 * A filter that blends a second image in; it keeps that image.
 */
public class GLTwoInputFilter extends GLFilter {
  public Bitmap bitmap;

  public GLTwoInputFilter(String fragmentShader) {
    super(NO_FILTER_VERTEX_SHADER, fragmentShader);
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
