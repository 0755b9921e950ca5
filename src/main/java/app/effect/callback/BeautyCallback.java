package app.effect.callback;

/**
 * The editor's adjust edits (the GL fragment's adjust interface): tone values as floats; the HSL
 * setters setParamValue (hue), setStickerAlpha (saturation) and setParamAt (lightness) also take
 * the HSL channel, setMakeupType picks that channel and setFilterType the curve channel.
 */
public interface BeautyCallback {
    void setChinSlim(float f);
    void setParamAt(int i, float f);
    void setBlush(float f);
    void setGrain2(float f);
    void setExposure(float f);
    void setFade(float f);
    void setEyeEnlarge(float f);
    void setVignette2(float f);
    void setLipSize(float f);
    void setBrightness2(float f);
    void setSkinWhitening(float f);
    void setSaturation2(float f);
    void setStickerAlpha(int i, float f);
    void setLipGloss(float f);
    void setContrast2(float f);
    void setSkinSmoothing(float f);
    void setParamValue(int i, float f);
    void setMakeupType(int i);
    void setFilterType(int i);
    void setSharpen2(float f);
    void setSignalIntensity(float f);
    void reset();
    void setNoseSlim(float f);
}
