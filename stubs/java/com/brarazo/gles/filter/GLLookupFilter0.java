/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;

/**
 * The editor's LUT filter; keeps the table and its intensity.
 */
public class GLLookupFilter0 extends GLFilter {
  public Bitmap lookupTable;
  public float intensity = 1f;

  public void setLookupTable(Bitmap lookupTable) {
    this.lookupTable = lookupTable;
  }

  public void setIntensity(float intensity) {
    this.intensity = intensity;
  }
}
