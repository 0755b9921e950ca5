package app.effect.callback;

/**
 * Receives beauty, face-shaping, tone and sticker settings as float values. setParamAt and
 * setParamValue also take an int index.
 */
public interface BeautyCallback {
    void setChinSlim(float f);
    void setParamAt(int i, float f);
    void setBlush(float f);
    void setGrain(float f);
    void setTone(float f);
    void setForeheadSize(float f);
    void setEyeEnlarge(float f);
    void setVignette(float f);
    void setLipSize(float f);
    void setBrightness(float f);
    void setSkinWhitening(float f);
    void setSaturation(float f);
    void setStickerAlpha(int i, float f);
    void setLipGloss(float f);
    void setContrast(float f);
    void setSkinSmoothing(float f);
    void setParamValue(int i, float f);
    void setMakeupType(int i);
    void setFilterType(int i);
    void setSharpen2(float f);
    void setFaceSlim(float f);
    void reset();
    void setNoseSlim(float f);
}
