package app.effect.callback;

import android.graphics.Bitmap;

/**
 * Receives the filter choice, LUT paths by index, and image adjustment values.
 */
public interface FilterCallback {
    void setFilterIndex(int i);

    void setLutPath(int i, String str);

    void setFilterStrength(float f);

    void setTemperature(float f);

    void setGamma(float f);

    void setFlip(boolean z);

    void setDistortion(float f);

    void setExposure(float f);

    void setOverlayBitmap(Bitmap bitmap);
}
