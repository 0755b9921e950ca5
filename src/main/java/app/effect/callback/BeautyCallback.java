package app.effect.callback;

/**
 * Receives the adjust panel's settings as float values. updateHue, updateLum and updateSat also
 * take the HSL channel; setMakeupType selects that channel and setFilterType the curve channel.
 */
public interface BeautyCallback {
    void setDepthValue(float f);
    void updateLum(int i, float f);
    void setShadowValue(float f);
    void setVignetteValue(float f);
    void setExpValue(float f);
    void setFadeValue(float f);
    void setHueValue(float f);
    void setHighlightValue(float f);
    void setTextureValue(float f);
    void setWarmthValue(float f);
    void setVibValue(float f);
    void setSatValue(float f);
    void updateSat(int i, float f);
    void setBriValue(float f);
    void setConValue(float f);
    void setTintValue(float f);
    void updateHue(int i, float f);
    void setMakeupType(int i);
    void setFilterType(int i);
    void setSharpenValue(float f);
    void setAutoValue(float f);
    void reset();
    void setStructValue(float f);
}
