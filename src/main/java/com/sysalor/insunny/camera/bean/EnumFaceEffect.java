/*
 * Catalogs the face effects, each with a name string, selected and normal icon ids, a starting
 * level and a default level. Every constant passes 0 as its selected icon and the same number as
 * level and default, so the two levels agree for each entry.
 */
package com.sysalor.insunny.camera.bean;

import com.brarazo.gles.R;

public enum EnumFaceEffect {
    FACE_THINNING(R.string.a162, 0, 2131231003, 0.0f, 0.0f),
    FACE_V(R.string.a163, 0, 2131231007, 0.5f, 0.5f),
    FACE_NARROW(R.string.a164, 0, 2131231014, 0.0f, 0.0f),
    FACE_SMALL(R.string.a165, 0, 2131231010, 0.0f, 0.0f),
    FACE_BONES(R.string.a166, 0, 2131231004, 0.0f, 0.0f),
    FACE_LOW_JAW(R.string.a167, 0, 2131231005, 0.0f, 0.0f),
    FACE_EYE_ENLARGE(R.string.a168, 0, 2131230998, 0.4f, 0.4f),
    FACE_EYE_CIRCLE(R.string.a169, 0, 2131231013, 0.0f, 0.0f),
    FACE_CHIN(R.string.a173, 0, 2131231009, 0.3f, 0.3f),
    FACE_FORHEAD(R.string.a174, 0, 2131230999, 0.3f, 0.3f),
    FACE_NOSE(R.string.a175, 0, 2131231002, 0.5f, 0.5f),
    FACE_MOUSE(R.string.a178, 0, 2131231015, 0.4f, 0.4f),
    /**
     * The 0.5 entries from here through FACE_PHILTRUM are among those FaceEffectAdapter treats as
     * neutral at 0.5; FACE_V and FACE_NOSE also start at 0.5 but are judged against 0.
     */
    FACE_EYE_SPACE(R.string.a171, 0, 2131231012, 0.5f, 0.5f),
    FACE_EYE_ROTATE(R.string.a172, 0, 2131231011, 0.5f, 0.5f),
    FACE_LONG_NOSE(R.string.a176, 0, 2131230997, 0.5f, 0.5f),
    FACE_PHILTRUM(R.string.a179, 0, 2131231006, 0.5f, 0.5f),
    FACE_SMILE(R.string.a180, 0, 2131231008, 0.0f, 0.0f);
    
    /**
     * These levels are fixed per constant; the changing level of a shown item lives in FaceEffect.
     */
    public final float defaultLevel;
    public final int iconNormal;
    public final int iconSelected;
    public final float level;
    public final int nameId;

    /**
     * Arguments come as nameId, iconSelected, iconNormal, level, defaultLevel, an order unlike the
     * field declarations; new constants must follow it.
     */
    EnumFaceEffect(int nameId, int iconSelected, int iconNormal, float level, float defaultLevel) {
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
