package app.effect.callback;

import android.graphics.Bitmap;

/**
 * Receives a texture either as a bitmap or as a path at an index.
 */
public interface TextureCallback {
    void setTextureBitmap(Bitmap bitmap);

    void setTexturePathAt(int i, String str);
}
