/*
 * Catalogs the skin effects with the same five values per constant as the face catalog: name
 * string, selected and normal icon ids, starting level and default level. Each constant passes 0
 * as selected icon and equal level and default; the first four start above zero, the last four at
 * 0.
 */
package com.sysalor.insunny.camera.bean;

import com.brarazo.gles.R;

public enum EnumSkinEffect {
    SKIN_BLUR(R.string.a155, 0, 2131231116, 0.3f, 0.3f),
    SKIN_WHITENING(R.string.a156, 0, 2131231114, 0.3f, 0.3f),
    SKIN_RED(R.string.a157, 0, 2131231112, 0.3f, 0.3f),
    /**
     * Its name comes from e_a16 rather than the a-numbered strings of the others, and it starts
     * lower, at 0.2.
     */
    SKIN_SHARPEN(R.string.e_a16, 0, 2131231117, 0.2f, 0.2f),
    SKIN_BRIGHTEN(R.string.a158, 0, 2131231113, 0.0f, 0.0f),
    SKIN_TOOTH_WHITENING(R.string.a159, 0, 2131231115, 0.0f, 0.0f),
    SKIN_MICRO_POUCH(R.string.a160, 0, 2131231111, 0.0f, 0.0f),
    SKIN_MICRO_NASOLABIAL(R.string.a161, 0, 2131231110, 0.0f, 0.0f);
    
    public final float defaultLevel;
    public final int iconNormal;
    public final int iconSelected;
    public final float level;
    public final int nameId;

    /**
     * Arguments come as nameId, iconSelected, iconNormal, level, defaultLevel.
     */
    EnumSkinEffect(int nameId, int iconSelected, int iconNormal, float level, float defaultLevel) {
        this.nameId = nameId;
        this.iconSelected = iconSelected;
        this.iconNormal = iconNormal;
        this.level = level;
        this.defaultLevel = defaultLevel;
    }

    public final float getDefaultLevel() {
        return this.defaultLevel;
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
}
