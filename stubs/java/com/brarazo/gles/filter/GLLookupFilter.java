/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;

/**
 * A colour lookup table (LUT) filter; keeps the table and its intensity.
 */
public class GLLookupFilter extends GLFilter {
  public Bitmap bitmap;
  public float intensity = 1f;

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public void setIntensity(float intensity) {
    this.intensity = intensity;
  }
}
