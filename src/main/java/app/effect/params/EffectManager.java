/*
 * Central static hub for camera effects. Each dispatch method first writes the new values into one
 * of the shared parameter objects (face, theme, atmosphere or frame), then calls the matching
 * method on every registered EffectListener. The list is iterated while holding its own monitor.
 * Face and skin effects are routed by enum ordinal into FaceParams setters, and hair changes store
 * colours, strength and index before notifying. Because state is written before listeners run, a
 * listener can read the current values back from these objects.
 */
package app.effect.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effect.listener.EffectListener;

import com.sysalor.insunny.bean.frame.FrameInfoBean;
import com.sysalor.insunny.camera.bean.EnumFaceEffect;
import com.sysalor.insunny.camera.bean.EnumSkinEffect;
import com.sysalor.insunny.camera.bean.HairEffect;
import com.brarazo.gles.params.AdjustParams;
import com.brarazo.gles.params.AtmosphereParams;
import com.brarazo.gles.params.FaceParams;
import com.brarazo.gles.params.FrameParams;
import com.brarazo.gles.params.ThemeParams;
import com.brarazo.gles.theme.data.Theme;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class EffectManager {

    public static final EffectManager instance = null;

    /**
     * Each dispatch method locks this list while iterating, so code that adds or removes listeners
     * should hold the same lock.
     */
    public static final ArrayList<EffectListener> listeners = new ArrayList<>();

    /**
     * These parameter objects are final and live as long as the class. The dispatch methods only
     * change their fields and never replace the objects.
     */
    public static final FaceParams faceParams = new FaceParams();
    public static final ThemeParams themeParams = new ThemeParams();
    public static final AtmosphereParams atmosphereParams = new AtmosphereParams();
    public static final FrameParams frameParams = new FrameParams();

    static {
        new AdjustParams();
    }

    public static void dispatchTheme(Theme theme) {

        // Stored before notification, so listeners and later readers of themeParams already see
        // the new theme.
        themeParams.setTheme(theme);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onThemeChanged(theme);
            }
        }
    }

    public static void dispatchAtmosphere(int index, @NotNull String path) {

        // The index is stored as the atmosphere type. Alpha is written only by dispatchAlpha, so
        // switching atmosphere keeps the previous alpha.
        atmosphereParams.setType(index);
        atmosphereParams.setPath(path);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onAtmosphereChanged(index, path);
            }
        }
    }

    public static void dispatchAlpha(float alpha) {

        // Only the alpha changes; the atmosphere type and path stay as the last dispatchAtmosphere
        // left them.
        atmosphereParams.setAlpha(alpha);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onAlphaChanged(alpha);
            }
        }
    }

    public static void dispatchFilter(@NonNull String filter, float level) {

        // The filter name and level share faceParams with the face-shape, skin and hair values.
        faceParams.setFilterName(filter);
        faceParams.setFilterLevel(level);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onFilterChanged(filter, level);
            }
        }
    }

    public static void dispatchFrame(int index, @NotNull String path, @Nullable FrameInfoBean frameInfoBean) {

        // Only index and path reach frameParams; the FrameInfoBean goes to listeners and is not
        // stored.
        frameParams.setType(index);
        frameParams.setPath(path);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onFrameChanged(index, path, frameInfoBean);
            }
        }
    }

    public static void dispatchFaceEffect(@NonNull EnumFaceEffect faceEffect, float level) {

        // applyFaceEffect is public and updates faceParams without notifying anyone; this method
        // adds the broadcast.
        applyFaceEffect(faceEffect, level);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onFaceEffectChanged(faceEffect, level);
            }
        }
    }

    // maps the effect's declaration order onto the face parameters
    public static void applyFaceEffect(@NonNull EnumFaceEffect faceEffect, float level) {

        // Reordering EnumFaceEffect changes which setter a value reaches. For example, ordinal 6
        // sets eye enlarge and ordinal 16 sets smile to the given level.
        switch (faceEffect.ordinal()) {
            case 0:
                faceParams.setThinning(level);
                break;
            case 1:
                faceParams.setV(level);
                break;
            case 2:
                faceParams.setNarrow(level);
                break;
            case 3:
                faceParams.setSmall(level);
                break;
            case 4:
                faceParams.setBones(level);
                break;
            case 5:
                faceParams.setLowerJaw(level);
                break;
            case 6:
                faceParams.setEyeEnlarge(level);
                break;
            case 7:
                faceParams.setEyeCircle(level);
                break;
            case 8:
                faceParams.setChin(level);
                break;
            case 9:
                faceParams.setForehead(level);
                break;
            case 10:
                faceParams.setNose(level);
                break;
            case 11:
                faceParams.setMouth(level);
                break;
            case 12:
                faceParams.setEyeSpace(level);
                break;
            case 13:
                faceParams.setEyeRotate(level);
                break;
            case 14:
                faceParams.setLongNose(level);
                break;
            case 15:
                faceParams.setPhiltrum(level);
                break;
            case 16:
                faceParams.setSmile(level);
                break;
            // Any ordinal above 16 leaves faceParams unchanged, while dispatchFaceEffect still
            // notifies the listeners.
            default:
                break;
        }
    }

    public static void dispatchSkinEffect(@NonNull EnumSkinEffect skinEffect, float level) {

        // The parameters are updated first, then each listener receives the same effect and level.
        applySkinEffect(skinEffect, level);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onSkinEffectChanged(skinEffect, level);
            }
        }
    }

    // maps the effect's declaration order onto the skin parameters
    public static void applySkinEffect(@NonNull EnumSkinEffect skinEffect, float level) {

        // The result depends on EnumSkinEffect's declaration order. For example, ordinal 0 sets
        // the blur level and ordinal 3 the sharpen level. Ordinals above 7 change nothing here,
        // though listeners are still notified.
        switch (skinEffect.ordinal()) {
            case 0:
                faceParams.setBlurLevel(level);
                break;
            case 1:
                faceParams.setColorLevel(level);
                break;
            case 2:
                faceParams.setRedLevel(level);
                break;
            case 3:
                faceParams.setSharpenLevel(level);
                break;
            case 4:
                faceParams.setEyeBright(level);
                break;
            case 5:
                faceParams.setToothWhiten(level);
                break;
            case 6:
                faceParams.setRemovePouch(level);
                break;
            case 7:
                faceParams.setRemoveNasolabialFolds(level);
                break;
            default:
                break;
        }
    }

    public static void dispatchHair(@NotNull HairEffect hairEffect, float level) {

        // the first hair effect sends no strength to the listeners
        float colorLevel;
        if (hairEffect.getEffect().ordinal() == 0) {
            colorLevel = 0f;
        } else {
            colorLevel = level;
        }

        // The hair index is stored in faceParams but is not part of the listener callback.
        int hairIndex = hairEffect.getHairIndex();

        float[] color1 = hairEffect.getLabs0();
        float[] color2 = hairEffect.getLabs1();

        faceParams.setHairColor1(color1);
        faceParams.setHairColor2(color2);
        // faceParams receives the unmodified level even when listeners get 0. For example, level
        // 0.8 on the first hair effect stores 0.8 and broadcasts 0.
        faceParams.setHairStrength(level);
        faceParams.setHairIndex(hairIndex);

        synchronized (listeners) {
            for (EffectListener listener : listeners) {
                listener.onHairChanged(color1, color2, colorLevel);
            }
        }
    }

}
