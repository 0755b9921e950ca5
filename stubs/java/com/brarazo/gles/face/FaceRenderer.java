/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.face;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The face renderer: with no face tracking or GL here it keeps each setting by name (the
 * method's name), so a later render or save can read them.
 */
public class FaceRenderer implements FaceInterface {
  public final Map<String, Object> settings = new LinkedHashMap<>();

  @Override
  public void onBlurLevelSelected(float value) {
    settings.put("onBlurLevelSelected", value);
  }

  @Override
  public void onCheekNarrowSelected(float value) {
    settings.put("onCheekNarrowSelected", value);
  }

  @Override
  public void onCheekSmallSelected(float value) {
    settings.put("onCheekSmallSelected", value);
  }

  @Override
  public void onCheekThinningSelected(float value) {
    settings.put("onCheekThinningSelected", value);
  }

  @Override
  public void onCheekVSelected(float value) {
    settings.put("onCheekVSelected", value);
  }

  @Override
  public void onColorLevelSelected(float value) {
    settings.put("onColorLevelSelected", value);
  }

  @Override
  public void onEyeBrightSelected(float value) {
    settings.put("onEyeBrightSelected", value);
  }

  @Override
  public void onEyeCircleSelected(float value) {
    settings.put("onEyeCircleSelected", value);
  }

  @Override
  public void onEyeEnlargeSelected(float value) {
    settings.put("onEyeEnlargeSelected", value);
  }

  @Override
  public void onFilterLevelSelected(float value) {
    settings.put("onFilterLevelSelected", value);
  }

  @Override
  public void onIntensityChinSelected(float value) {
    settings.put("onIntensityChinSelected", value);
  }

  @Override
  public void onIntensityForeheadSelected(float value) {
    settings.put("onIntensityForeheadSelected", value);
  }

  @Override
  public void onIntensityMouthSelected(float value) {
    settings.put("onIntensityMouthSelected", value);
  }

  @Override
  public void onIntensityNoseSelected(float value) {
    settings.put("onIntensityNoseSelected", value);
  }

  @Override
  public void onRedLevelSelected(float value) {
    settings.put("onRedLevelSelected", value);
  }

  @Override
  public void onSharpenLevelSelected(float value) {
    settings.put("onSharpenLevelSelected", value);
  }

  @Override
  public void onToothWhitenSelected(float value) {
    settings.put("onToothWhitenSelected", value);
  }

  @Override
  public void setCheekbonesIntensity(float value) {
    settings.put("setCheekbonesIntensity", value);
  }

  @Override
  public void setEyeRotateIntensity(float value) {
    settings.put("setEyeRotateIntensity", value);
  }

  @Override
  public void setEyeSpaceIntensity(float value) {
    settings.put("setEyeSpaceIntensity", value);
  }

  @Override
  public void setLongNoseIntensity(float value) {
    settings.put("setLongNoseIntensity", value);
  }

  @Override
  public void setLowerJawIntensity(float value) {
    settings.put("setLowerJawIntensity", value);
  }

  @Override
  public void setPhiltrumIntensity(float value) {
    settings.put("setPhiltrumIntensity", value);
  }

  @Override
  public void setRemoveNasolabialFoldsStrength(float value) {
    settings.put("setRemoveNasolabialFoldsStrength", value);
  }

  @Override
  public void setRemovePouchStrength(float value) {
    settings.put("setRemovePouchStrength", value);
  }

  @Override
  public void setSmileIntensity(float value) {
    settings.put("setSmileIntensity", value);
  }

  @Override
  public void onFilterNameSelected(String value) {
    settings.put("onFilterNameSelected", value);
  }

  @Override
  public void onStickerSelected(String value) {
    settings.put("onStickerSelected", value);
  }

  @Override
  public void onHairStrengthSelectedLABS(float[] labs0, float[] labs1, float strength) {
    settings.put("onHairStrengthSelectedLABS", new Object[]{labs0, labs1, strength});
  }
}
