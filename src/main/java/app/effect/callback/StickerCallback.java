package app.effect.callback;

import android.graphics.Bitmap;

/**
 * Receives a sticker as a bitmap or a path by index, plus its scale.
 */
public interface StickerCallback {
    void setStickerBitmap(Bitmap bitmap);

    void setStickerPath(int i, String str);

    void setStickerScale(float f);
}
