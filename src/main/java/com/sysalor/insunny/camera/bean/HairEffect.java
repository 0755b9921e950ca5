/*
 * Holds one hair effect option: its effect, name id, icon and hair index, a selection flag, an
 * adjustable level with a fixed default, and two float arrays, labs0 and labs1. The main
 * constructor rejects a null effect, nameId or either array. The second constructor substitutes
 * defaults for the arguments flagged in mask.
 */
package com.sysalor.insunny.camera.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class HairEffect implements Serializable {
    public final EnumHairEffect effect;

    public final String nameId;
    public final int iconNormal;
    public final int hairIndex;
    public boolean isSelected;
    public float level;
    public final float defaultLevel;

    /**
     * Only the reference is final; the array contents are not. getLabs0 returns this same array,
     * so writes through it change this object.
     */
    public final float[] labs0;

    public final float[] labs1;

    public HairEffect(EnumHairEffect effect, String nameId, int iconNormal, int hairIndex, boolean isSelected,
                      float level, float defaultLevel, float[] labs0, float[] labs1) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        Intrinsics.checkNotNullParameter(nameId, "nameId");
        Intrinsics.checkNotNullParameter(labs0, "labs0");
        Intrinsics.checkNotNullParameter(labs1, "labs1");
        this.effect = effect;
        this.nameId = nameId;
        this.iconNormal = iconNormal;
        this.hairIndex = hairIndex;
        this.isSelected = isSelected;
        this.level = level;
        this.defaultLevel = defaultLevel;
        this.labs0 = labs0;
        this.labs1 = labs1;
    }

    public final EnumHairEffect getEffect() {
        return this.effect;
    }

    public final String getNameId() {
        return this.nameId;
    }

    public final int getIconNormal() {
        return this.iconNormal;
    }

    public final int getHairIndex() {
        return this.hairIndex;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final float getLevel() {
        return this.level;
    }

    public final void setLevel(float level) {
        this.level = level;
    }

    public final float getDefaultLevel() {
        return this.defaultLevel;
    }

    public final float[] getLabs0() {
        return this.labs0;
    }

    public final float[] getLabs1() {
        return this.labs1;
    }

    public HairEffect(EnumHairEffect effect, String nameId, int iconNormal, int hairIndex,
                      boolean isSelected, float level, float defaultLevel, float[] labs0,
                      float[] labs1, int mask, DefaultConstructorMarker marker) {
        // Mask bit 8 gives hairIndex -1 and bit 16 clears isSelected. Bits 32 and 64 zero level
        // and defaultLevel. Bits 128 and 256 each allocate a fresh four-element array of zeros for
        // labs0 or labs1. Example: mask 384 gives two separate zero arrays, never one shared
        // array.
        this(effect, nameId, iconNormal,
                (mask & 8) != 0 ? -1 : hairIndex,
                (mask & 16) != 0 ? false : isSelected,
                (mask & 32) != 0 ? 0.0F : level,
                (mask & 64) != 0 ? 0.0F : defaultLevel,
                (mask & 128) != 0 ? new float[4] : labs0,
                (mask & 256) != 0 ? new float[4] : labs1);
    }
}
