package app.effect.callback;

import android.graphics.Bitmap;

/**
 * The editor's frame edits (the GL fragment's frame interface): the frame bitmap, and its type
 * and path.
 */
public interface TextureCallback {
    void setSourceBitmap(Bitmap bitmap);

    void setTexturePathAt(int i, String str);
}
