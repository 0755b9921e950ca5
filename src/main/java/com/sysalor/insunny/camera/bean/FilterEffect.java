/*
 * Holds one filter option for the camera: the effect and filter string it applies, its icon and
 * name id, and its mutable selection flag, level, corner type and color. The main constructor
 * rejects a null effect, filter, nameId or cornerType. The second constructor swaps flagged
 * arguments for defaults and then delegates to the main one.
 */
package com.sysalor.insunny.camera.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.sysalor.common.bean.CornerType;

import java.io.Serializable;

public final class FilterEffect implements Serializable {
    public final EnumFilterEffect effect;

    public final String filter;
    public final int iconNormal;

    public final String nameId;

    /**
     * Mutable, but setCornerType refuses null, so it stays non-null after construction.
     */
    public CornerType cornerType;

    public int color;
    public float level;
    /**
     * Final, unlike level, so it keeps the value given at construction whatever setLevel later
     * stores.
     */
    public final float defaultLevel;
    public boolean isSelected;

    public FilterEffect(EnumFilterEffect effect, String filter, int iconNormal, String nameId,
                        float level, float defaultLevel, boolean isSelected,
                        CornerType cornerType, int color) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(nameId, "nameId");
        Intrinsics.checkNotNullParameter(cornerType, "cornerType");
        this.effect = effect;
        this.filter = filter;
        this.iconNormal = iconNormal;
        this.nameId = nameId;
        this.level = level;
        this.defaultLevel = defaultLevel;
        this.isSelected = isSelected;
        this.cornerType = cornerType;
        this.color = color;
    }

    public final EnumFilterEffect getEffect() {
        return this.effect;
    }

    public final String getFilter() {
        return this.filter;
    }

    public final int getIconNormal() {
        return this.iconNormal;
    }

    public final String getNameId() {
        return this.nameId;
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

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final CornerType getCornerType() {
        return this.cornerType;
    }

    public final void setCornerType(CornerType cornerType) {
        Intrinsics.checkNotNullParameter(cornerType, "<set-?>");
        this.cornerType = cornerType;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public FilterEffect(EnumFilterEffect effect, String filter, int iconNormal, String nameId,
                        float level, float defaultLevel, boolean isSelected,
                        CornerType cornerType, int color, int mask, DefaultConstructorMarker marker) {
        // Each tested mask bit swaps one argument for a default: 16 sets level to 0.4, 32 sets
        // defaultLevel to 0.4, 64 clears isSelected and 128 uses CornerType.NONE. effect, filter,
        // iconNormal, nameId and color always pass through, and marker is not read. Example: mask
        // 48 gives level 0.4 and defaultLevel 0.4, while isSelected and cornerType keep the passed
        // values.
        this(effect, filter, iconNormal, nameId,
                (mask & 16) != 0 ? 0.4F : level,
                (mask & 32) != 0 ? 0.4F : defaultLevel,
                (mask & 64) != 0 ? false : isSelected,
                (mask & 128) != 0 ? CornerType.NONE : cornerType,
                color);
    }
}
