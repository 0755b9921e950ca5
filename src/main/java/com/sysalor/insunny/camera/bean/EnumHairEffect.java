/*
 * Catalogs hair color effects, each with a display code, an icon id, an index, a starting and
 * default level of 0.6, and two arrays of four floats. Hair_Origin takes its name from a string
 * resource through BaseContext when the enum class is first initialized, so that instance must be
 * ready before any constant is touched; the others use fixed codes such as GD01 or NO01.
 * Hair_Origin's index is -1 and its arrays hold zeros, while the other entries number 0 through 22
 * in declaration order.
 */
package com.sysalor.insunny.camera.bean;

import com.sysalor.common.util.BaseContext;
import com.brarazo.gles.R;

public enum EnumHairEffect {
    /**
     * new float[4] holds four zeros, and index -1 sets this entry apart from the 0-based indices
     * of the rest.
     */
    Hair_Origin(BaseContext.Companion.getInstance().getString(R.string.a230), 2131231092, -1, 0.6f, 0.6f, new float[4], new float[4]),
    /**
     * The GD entries pass two different arrays, while every NO entry passes the same values for
     * both.
     */
    Hair_Gradient_01("GD01", 2131231162, 0, 0.6f, 0.6f, new float[]{0.5f, 1.0f, 1.0f, 3.0f}, new float[]{0.5f, 0.0f, 0.0f, 3.0f}),
    Hair_Gradient_02("GD02", 2131231163, 1, 0.6f, 0.6f, new float[]{1.0f, 0.6f, 0.85f, 4.0f}, new float[]{0.0f, 0.5f, 0.5f, 0.0f}),
    /**
     * Constant names skip Gradient_03, but codes and indices run on without a gap:
     * Hair_Gradient_04 is GD03 with index 2.
     */
    Hair_Gradient_04("GD03", 2131231164, 2, 0.6f, 0.6f, new float[]{1.0f, 1.0f, 0.15f, 3.0f}, new float[]{0.2f, 0.0f, 0.0f, 0.15f}),
    Hair_Gradient_05("GD04", 2131231165, 3, 0.6f, 0.6f, new float[]{0.6f, 0.9f, 0.0f, 3.0f}, new float[]{0.5f, 1.0f, 0.85f, 3.0f}),
    Hair_Gradient_06("GD05", 2131231166, 4, 0.6f, 0.6f, new float[]{1.0f, 0.35f, 0.5f, 3.0f}, new float[]{0.3f, 0.7f, 0.0f, 1.6f}),
    Hair_01("NO01", 2131231185, 5, 0.6f, 0.6f, new float[]{0.82f, 0.58f, 0.65f, 2.6f}, new float[]{0.82f, 0.58f, 0.65f, 2.6f}),
    Hair_02("NO02", 2131231186, 6, 0.6f, 0.6f, new float[]{0.12f, 0.6f, 0.62f, 2.0f}, new float[]{0.12f, 0.6f, 0.62f, 2.0f}),
    Hair_03("NO03", 2131231187, 7, 0.6f, 0.6f, new float[]{0.8f, 0.62f, 0.7f, 2.4f}, new float[]{0.8f, 0.62f, 0.7f, 2.4f}),
    Hair_04("NO04", 2131231188, 8, 0.6f, 0.6f, new float[]{1.0f, 0.6f, 0.6f, 2.4f}, new float[]{1.0f, 0.6f, 0.6f, 2.4f}),
    Hair_05("NO05", 2131231189, 9, 0.6f, 0.6f, new float[]{1.0f, 0.72f, 0.74f, 3.0f}, new float[]{1.0f, 0.72f, 0.74f, 3.0f}),
    Hair_06("NO06", 2131231190, 10, 0.6f, 0.6f, new float[]{0.9f, 0.57f, 0.62f, 2.4f}, new float[]{0.9f, 0.57f, 0.62f, 2.4f}),
    Hair_07("NO07", 2131231191, 11, 0.6f, 0.6f, new float[]{0.84f, 0.8f, 0.65f, 2.4f}, new float[]{0.84f, 0.8f, 0.65f, 2.4f}),
    Hair_08("NO08", 2131231192, 12, 0.6f, 0.6f, new float[]{1.0f, 1.0f, 0.82f, 3.0f}, new float[]{1.0f, 1.0f, 0.82f, 3.0f}),
    /**
     * From Hair_09 on, the first three values leave the 0 to 1 range of the earlier entries,
     * reaching 100 and going below zero, while the fourth stays 3.0.
     */
    Hair_09("NO09", 2131231193, 13, 0.6f, 0.6f, new float[]{86.0f, 3.0f, 85.0f, 3.0f}, new float[]{86.0f, 3.0f, 85.0f, 3.0f}),
    Hair_10("NO10", 2131231194, 14, 0.6f, 0.6f, new float[]{100.0f, 40.0f, 68.0f, 3.0f}, new float[]{100.0f, 40.0f, 68.0f, 3.0f}),
    Hair_11("NO11", 2131231195, 15, 0.6f, 0.6f, new float[]{64.0f, 40.0f, 68.0f, 3.0f}, new float[]{64.0f, 40.0f, 68.0f, 3.0f}),
    Hair_12("NO12", 2131231196, 16, 0.6f, 0.6f, new float[]{62.0f, -46.0f, 10.0f, 3.0f}, new float[]{62.0f, -46.0f, 10.0f, 3.0f}),
    Hair_13("NO13", 2131231197, 17, 0.6f, 0.6f, new float[]{47.0f, -1.0f, -23.0f, 3.0f}, new float[]{47.0f, -1.0f, -23.0f, 3.0f}),
    Hair_14("NO14", 2131231198, 18, 0.6f, 0.6f, new float[]{73.0f, 6.0f, 19.0f, 3.0f}, new float[]{73.0f, 6.0f, 19.0f, 3.0f}),
    Hair_15("NO15", 2131231199, 19, 0.6f, 0.6f, new float[]{55.0f, -15.0f, -42.0f, 3.0f}, new float[]{55.0f, -15.0f, -42.0f, 3.0f}),
    Hair_16("NO16", 2131231200, 20, 0.6f, 0.6f, new float[]{88.0f, -79.0f, 80.0f, 3.0f}, new float[]{88.0f, -79.0f, 80.0f, 3.0f}),
    Hair_17("NO17", 2131231201, 21, 0.6f, 0.6f, new float[]{100.0f, 43.0f, 59.0f, 3.0f}, new float[]{100.0f, 43.0f, 59.0f, 3.0f}),
    Hair_18("NO18", 2131231202, 22, 0.6f, 0.6f, new float[]{45.0f, 69.0f, -27.0f, 3.0f}, new float[]{45.0f, 69.0f, -27.0f, 3.0f});
    
    public final float defaultLevel;
    public final int hairIndex;
    public final int iconNormal;
    /**
     * getLabs0 and getLabs1 hand out these same arrays, so a write through either changes the
     * constant for every later user.
     */
    public final float[] labs0;
    public final float[] labs1;
    public final float level;
    public final String nameId;

    /**
     * Parameter order is nameId, iconNormal, hairIndex, level, defaultLevel, labs0, labs1.
     */
    EnumHairEffect(String nameId, int iconNormal, int hairIndex, float level, float defaultLevel, float[] labs0, float[] labs1) {
        this.nameId = nameId;
        this.iconNormal = iconNormal;
        this.hairIndex = hairIndex;
        this.level = level;
        this.defaultLevel = defaultLevel;
        this.labs0 = labs0;
        this.labs1 = labs1;
    }

    public final float getDefaultLevel() {
        return this.defaultLevel;
    }

    public final int getHairIndex() {
        return this.hairIndex;
    }

    public final int getIconNormal() {
        return this.iconNormal;
    }

    public final float[] getLabs0() {
        return this.labs0;
    }

    public final float[] getLabs1() {
        return this.labs1;
    }

    public final float getLevel() {
        return this.level;
    }

    public final String getNameId() {
        return this.nameId;
    }
}
