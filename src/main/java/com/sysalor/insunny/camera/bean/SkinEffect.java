/*
 * Holds one skin effect option: its effect, integer name id, selected and normal icons, selection
 * flag, adjustable level and fixed default level defaultLeve. Only effect is null-checked, because
 * every other field is a primitive. The second constructor fills defaults for the arguments
 * flagged in mask.
 */
package com.sysalor.insunny.camera.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SkinEffect implements Serializable {
    public final EnumSkinEffect effect;
    public final int nameId;
    public final int iconSelected;
    public final int iconNormal;
    public boolean isSelected;
    public float level;
    /**
     * Final, unlike level, so it keeps the constructor's value whatever setLevel does.
     */
    public final float defaultLeve;

    public SkinEffect(EnumSkinEffect effect, int nameId, int iconSelected,
                      int iconNormal, boolean isSelected, float level, float defaultLeve) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        this.effect = effect;
        this.nameId = nameId;
        this.iconSelected = iconSelected;
        this.iconNormal = iconNormal;
        this.isSelected = isSelected;
        this.level = level;
        this.defaultLeve = defaultLeve;
    }

    public final EnumSkinEffect getEffect() {
        return this.effect;
    }

    public final int getNameId() {
        return this.nameId;
    }

    public final int getIconSelected() {
        return this.iconSelected;
    }

    public final int getIconNormal() {
        return this.iconNormal;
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

    public final float getDefaultLeve() {
        return this.defaultLeve;
    }

    public SkinEffect(EnumSkinEffect effect, int nameId, int iconSelected,
                      int iconNormal, boolean isSelected, float level,
                      float defaultLeve, int mask, DefaultConstructorMarker marker) {
        // Bit 16 clears isSelected, and bits 32 and 64 zero level and defaultLeve. effect, nameId
        // and both icons always pass through. Example: mask 96 yields level 0 and defaultLeve 0.
        this(effect, nameId, iconSelected, iconNormal,
                (mask & 16) != 0 ? false : isSelected,
                (mask & 32) != 0 ? 0.0F : level,
                (mask & 64) != 0 ? 0.0F : defaultLeve);
    }
}
