/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;

/**
 * The cut-out portrait over a background: keeps the background (sharp and blurred), the
 * atmosphere overlay and the tone settings. The stand-in renderer draws the background under the
 * image.
 */
public class GLBackgroundFilter extends GLFilter {
  public Bitmap background;
  public Bitmap blurBG;
  public Bitmap atmosphere;
  public float atmosphereAlpha;
  public float atmosphereHue;
  public float portraitMix = 1f;
  public boolean source;
  public int toneColor;
  public float toneMix;
  public float brightness;
  public float translate;

  public Bitmap getBackground() {
    return background;
  }

  public void setBackground(Bitmap background) {
    this.background = background;
  }

  public void setBlurBG(Bitmap blurBG) {
    this.blurBG = blurBG;
  }

  public void setAtmosphere(Bitmap atmosphere) {
    this.atmosphere = atmosphere;
  }

  public void setAtmosphereAlpha(float atmosphereAlpha) {
    this.atmosphereAlpha = atmosphereAlpha;
  }

  public void setAtmosphereHue(float atmosphereHue) {
    this.atmosphereHue = atmosphereHue;
  }

  public void setPortraitMix(float portraitMix) {
    this.portraitMix = portraitMix;
  }

  /**
   * Whether the source image is shown as it is (no background replaced).
   */
  public void setSource(boolean source) {
    this.source = source;
  }

  public int getToneColor() {
    return toneColor;
  }

  public void setToneColor(int toneColor) {
    this.toneColor = toneColor;
  }

  public float getToneMix() {
    return toneMix;
  }

  public void setToneMix(float toneMix) {
    this.toneMix = toneMix;
  }

  public float getBrightness() {
    return brightness;
  }

  public void setBrightness(float brightness) {
    this.brightness = brightness;
  }

  public void translate(float translate) {
    this.translate = translate;
  }
}
