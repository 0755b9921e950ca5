/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

/**
 * Hue, saturation and lightness per colour channel (8 channels, numbered 1 to 8 by the app); keeps the values.
 */
public class GLHSLFilter0 extends GLFilter {
  public final float[] hue = new float[8];
  public final float[] sat = new float[8];
  public final float[] lum = new float[8];

  public void setHue(int channel, float value) {
    hue[channel - 1] = value;
  }

  public void setSat(int channel, float value) {
    sat[channel - 1] = value;
  }

  public void setLum(int channel, float value) {
    lum[channel - 1] = value;
  }
}
