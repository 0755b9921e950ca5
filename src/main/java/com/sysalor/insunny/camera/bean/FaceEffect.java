/*
 * Holds one face effect item for a list: which EnumFaceEffect it is, its name and icon ids, a
 * default level, and two mutable values, the selection flag and current level. FaceEffectAdapter
 * reads these to draw rows, and its getSelected relies on isSelected. Being Serializable it can be
 * written out whole, with its enum field stored by name.
 */
package com.sysalor.insunny.camera.bean;

import java.io.Serializable;

public final class FaceEffect implements Serializable {
    public final float defautLeve;
    public final EnumFaceEffect effect;
    public final int iconNormal;
    public final int iconSelected;
    /**
     * Public as well as settable, so selection can change without the adapter noticing; the list
     * must be refreshed for rows to show it.
     */
    public boolean isSelected;
    public float level;
    public final int nameId;

    /**
     * Parameter order is effect, nameId, iconSelected, iconNormal, isSelected, level, defautLeve.
     */
    public FaceEffect(EnumFaceEffect effect, int nameId, int iconSelected, int iconNormal, boolean isSelected, float level, float defautLeve) {
        this.effect = effect;
        this.nameId = nameId;
        this.iconSelected = iconSelected;
        this.iconNormal = iconNormal;
        this.isSelected = isSelected;
        this.level = level;
        this.defautLeve = defautLeve;
    }

    public final float getDefautLeve() {
        return this.defautLeve;
    }

    public final EnumFaceEffect getEffect() {
        return this.effect;
    }

    public final int getIconNormal() {
        return this.iconNormal;
    }

    public final int getIconSelected() {
        return this.iconSelected;
    }

    public final float getLevel() {
        return this.level;
    }

    public final int getNameId() {
        return this.nameId;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * No clamping: any float is stored, and FaceEffectAdapter compares it against 0 or 0.5 to
     * decide the marker.
     */
    public final void setLevel(float level) {
        this.level = level;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
