package app.effect.callback;

import android.graphics.Bitmap;

/**
 * The editor's atmosphere edits (the GL fragment's atmosphere interface): the atmosphere bitmap
 * (setMaskBitmap), its type and path (setTexturePath), its hue (setLipAlpha), alpha
 * (setCheekAlpha) and the portrait mix (setEyeShadow).
 */
public interface MakeupCallback {
    void setLipAlpha(float f);

    void setMaskBitmap(Bitmap bitmap);

    void setTexturePath(int i, String str);

    void setCheekAlpha(float f);

    void setEyeShadow(float f);
}
