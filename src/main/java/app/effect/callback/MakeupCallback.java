package app.effect.callback;

import android.graphics.Bitmap;

/**
 * Receives makeup alpha levels, a mask bitmap and texture paths by index.
 */
public interface MakeupCallback {
    void setLipAlpha(float f);

    void setMaskBitmap(Bitmap bitmap);

    void setTexturePath(int i, String str);

    void setCheekAlpha(float f);

    void setEyeShadow(float f);
}
