/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.face;

/**
 * The face beauty and reshape settings a face renderer takes.
 */
public interface FaceInterface {
  void onBlurLevelSelected(float value);

  void onCheekNarrowSelected(float value);

  void onCheekSmallSelected(float value);

  void onCheekThinningSelected(float value);

  void onCheekVSelected(float value);

  void onColorLevelSelected(float value);

  void onEyeBrightSelected(float value);

  void onEyeCircleSelected(float value);

  void onEyeEnlargeSelected(float value);

  void onFilterLevelSelected(float value);

  void onIntensityChinSelected(float value);

  void onIntensityForeheadSelected(float value);

  void onIntensityMouthSelected(float value);

  void onIntensityNoseSelected(float value);

  void onRedLevelSelected(float value);

  void onSharpenLevelSelected(float value);

  void onToothWhitenSelected(float value);

  void setCheekbonesIntensity(float value);

  void setEyeRotateIntensity(float value);

  void setEyeSpaceIntensity(float value);

  void setLongNoseIntensity(float value);

  void setLowerJawIntensity(float value);

  void setPhiltrumIntensity(float value);

  void setRemoveNasolabialFoldsStrength(float value);

  void setRemovePouchStrength(float value);

  void setSmileIntensity(float value);

  void onFilterNameSelected(String value);

  void onStickerSelected(String value);

  void onHairStrengthSelectedLABS(float[] labs0, float[] labs1, float strength);
}
