/*
 * The callback contract that EffectManager uses to push effect changes out to its registered
 * listeners. There is one method per kind of change, and each is called after EffectManager has
 * written the new values into its shared parameter objects.
 */
package app.effect.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysalor.insunny.bean.frame.FrameInfoBean;
import com.sysalor.insunny.camera.bean.EnumFaceEffect;
import com.sysalor.insunny.camera.bean.EnumSkinEffect;
import com.brarazo.gles.theme.data.Theme;

public interface EffectListener {

    void onThemeChanged(Theme theme);

    void onAtmosphereChanged(int index, @NonNull String path);

    void onAlphaChanged(float alpha);

    void onFilterChanged(@NonNull String filter, float level);

    /**
     * frameInfoBean reaches listeners only through this call; EffectManager does not store it.
     */
    void onFrameChanged(int index, @NonNull String path, @Nullable FrameInfoBean frameInfoBean);

    void onSkinEffectChanged(@NonNull EnumSkinEffect skinEffect, float level);

    void onFaceEffectChanged(@NonNull EnumFaceEffect faceEffect, float level);

    /**
     * The two arrays are the hair colours, passed as given. level is forced to 0 when the hair
     * effect's ordinal is 0.
     */
    void onHairChanged(@NonNull float[] labs0, @NonNull float[] labs1, float level);


}
