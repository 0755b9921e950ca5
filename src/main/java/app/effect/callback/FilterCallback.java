package app.effect.callback;

import android.graphics.Bitmap;

/**
 * The editor's background edits (the GL fragment's background interface): the background bitmap
 * (setOverlayBitmap), its type and path (setLutPath), whether the source is shown (setFlip), the
 * tone colour (setFilterIndex), the feather radius (setDistortion) and the float adjustments.
 */
public interface FilterCallback {
    void setFilterIndex(int i);

    void setLutPath(int i, String str);

    void setToneMix(float f);

    void setBlurRadius(float f);

    void setBrightness(float f);

    void setFlip(boolean z);

    void setDistortion(float f);

    void setTranslate(float f);

    void setOverlayBitmap(Bitmap bitmap);
}
