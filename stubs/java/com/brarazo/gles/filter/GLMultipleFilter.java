/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import android.graphics.PointF;

/**
 * The editor's adjustments (brightness, contrast, exposure, ... vignette) in one filter; keeps
 * every value.
 */
public class GLMultipleFilter extends GLFilter {
  public float brightness = 0f;

  public float getBrightness() {
    return brightness;
  }

  public void setBrightness(float brightness) {
    this.brightness = brightness;
  }

  public float contrast = 1f;

  public float getContrast() {
    return contrast;
  }

  public void setContrast(float contrast) {
    this.contrast = contrast;
  }

  public float exposure = 0f;

  public float getExposure() {
    return exposure;
  }

  public void setExposure(float exposure) {
    this.exposure = exposure;
  }

  public float fade = 0f;

  public float getFade() {
    return fade;
  }

  public void setFade(float fade) {
    this.fade = fade;
  }

  public float gamma = 1f;

  public float getGamma() {
    return gamma;
  }

  public void setGamma(float gamma) {
    this.gamma = gamma;
  }

  public float highlights = 0f;

  public float getHighlights() {
    return highlights;
  }

  public void setHighlights(float highlights) {
    this.highlights = highlights;
  }

  public float hue = 0f;

  public float getHue() {
    return hue;
  }

  public void setHue(float hue) {
    this.hue = hue;
  }

  public float saturation = 1f;

  public float getSaturation() {
    return saturation;
  }

  public void setSaturation(float saturation) {
    this.saturation = saturation;
  }

  public float shadows = 0f;

  public float getShadows() {
    return shadows;
  }

  public void setShadows(float shadows) {
    this.shadows = shadows;
  }

  public float sharpness = 0f;

  public float getSharpness() {
    return sharpness;
  }

  public void setSharpness(float sharpness) {
    this.sharpness = sharpness;
  }

  public float size = 0f;

  public float getSize() {
    return size;
  }

  public void setSize(float size) {
    this.size = size;
  }

  public float temperature = 0f;

  public float getTemperature() {
    return temperature;
  }

  public void setTemperature(float temperature) {
    this.temperature = temperature;
  }

  public float tint = 0f;

  public float getTint() {
    return tint;
  }

  public void setTint(float tint) {
    this.tint = tint;
  }

  public float vibrance = 0f;

  public float getVibrance() {
    return vibrance;
  }

  public void setVibrance(float vibrance) {
    this.vibrance = vibrance;
  }

  public float vignetteStart = 0.75f;

  public float getVignetteStart() {
    return vignetteStart;
  }

  public void setVignetteStart(float vignetteStart) {
    this.vignetteStart = vignetteStart;
  }

  public PointF vignetteCenter = new PointF(0.5f, 0.5f);
  public float[] vignetteColor = {0f, 0f, 0f};

  public void setVignetteCenter(PointF vignetteCenter) {
    this.vignetteCenter = vignetteCenter;
  }

  public void setVignetteColor(float[] vignetteColor) {
    this.vignetteColor = vignetteColor;
  }
}
