package app.effect.callback;

import android.graphics.Bitmap;

/**
 * The editor's filter edits (the GL fragment's filter interface): the lookup table bitmap, its
 * type and path, and its strength (setStickerScale).
 */
public interface StickerCallback {
    void setLookupBitmap(Bitmap bitmap);

    void setFilterPath(int i, String str);

    void setStickerScale(float f);
}
