/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

/**
 * Automatic colour balance from the image's average colour; keeps that average and the mix.
 */
public class GLAutoFilter extends GLFilter {
  public float[] avgRGB = {0.5f, 0.5f, 0.5f};
  public float mix;

  public void setAvgRGB(float[] avgRGB) {
    this.avgRGB = avgRGB;
  }

  public float getMix() {
    return mix;
  }

  public void setMix(float mix) {
    this.mix = mix;
  }
}
