/*
 * Describes one crop ratio option in a multi-type list: width, height, their float aspect ratio,
 * title, icons, background color, selection and corner badge. The constructor derives aspectRatio
 * from width and height. Calling getAspectRatio(true) on a rotatable entry swaps the two,
 * recomputes the ratio and rewrites the title as width:height. itemType tells ITEM_TYPE_CROP
 * entries from ITEM_TYPE_LINE entries, and cropType holds CROP_TYPE_FIXED or CROP_TYPE_FREE. Plain
 * setters change fields without recomputing the ratio.
 */
package com.sysalor.insunny.bean.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.StatusEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public final class CropRatioBean implements StatusEntity, MultiItemEntity, Serializable {
    public static final Companion Companion = new Companion(null);
    public static final int CROP_TYPE_FIXED = 1;
    public static final int CROP_TYPE_FREE = 0;
    public static final int ITEM_TYPE_CROP = 10;
    public static final int ITEM_TYPE_LINE = 11;
    /**
     * Stored rather than computed on demand; only the constructor and toggleAspectRatio update it,
     * so setWidth and setHeight leave it at its old value.
     */
    public float aspectRatio;
    public boolean canRotate;
    public CornerType cornerType;
    public Integer cropType;
    public int height;
    public boolean isSelect;
    public int itemType;
    public Integer normalIconResId;
    public Integer selectIconResId;
    public String title;
    public int titleBgColor;
    public int width;

    public CropRatioBean(Integer cropType, int width, int height, String title, int titleBgColor, Integer normalIconResId, Integer selectIconResId, boolean isSelect, CornerType cornerType, int itemType, boolean canRotate) {
        this.cornerType = cornerType;
        this.cropType = cropType;
        this.width = width;
        this.height = height;
        this.title = title;
        this.titleBgColor = titleBgColor;
        this.normalIconResId = normalIconResId;
        this.selectIconResId = selectIconResId;
        this.isSelect = isSelect;
        this.itemType = itemType;
        this.canRotate = canRotate;
        this.aspectRatio = 1.0f;
        // Float division, so 16 by 9 gives about 1.778; a height of 0 yields Infinity, or NaN when
        // width is also 0, rather than an exception. This overwrites the 1.0f assigned just above.
        this.aspectRatio = ((float) this.width) / ((float) this.height);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public CropRatioBean(Integer cropType, int width, int height, String title, int titleBgColor, Integer normalIconResId, Integer selectIconResId, boolean isSelect, CornerType cornerType,
                         int itemType, boolean canRotate, int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 256 and 1024 default the arguments in order: cropType null, width and
        // height 0, title empty, titleBgColor -1, icons null, isSelect false, cornerType NONE,
        // canRotate false. itemType has no default bit, so 512 changes nothing. Defaulting both
        // sizes makes aspectRatio NaN.
        this((mask & 1) != 0 ? null : cropType, (mask & 2) != 0 ? 0 : width, (mask & 4) != 0 ? 0 : height, (mask & 8) != 0 ? "" : title, (mask & 16) != 0 ? -1 : titleBgColor, (mask & 32) != 0 ? null : normalIconResId, (mask & 64) != 0 ? null : selectIconResId, (mask & 128) != 0 ? false : isSelect, (mask & 256) != 0 ? CornerType.NONE : cornerType, itemType, (mask & 1024) != 0 ? false : canRotate);
    }

    /**
     * Acts only on rotatable entries and runs after the swap, so the title shows the new order: a
     * 4 by 3 entry becomes titled 3:4.
     */
    private final void setTitle() {
        if (this.canRotate) {
            this.title = this.width + ":" + this.height;
        }
    }

    /**
     * Swaps width and height and then recomputes the ratio: 16 by 9 becomes 9 by 16, with ratio
     * 0.5625.
     */
    private final void toggleAspectRatio() {
        int oldWidth = this.width;
        this.width = this.height;
        this.height = oldWidth;
        this.aspectRatio = ((float) this.width) / ((float) this.height);
    }

    /**
     * With rotate true this changes the bean, so each such call flips the orientation again and
     * two calls restore the original. With rotate false, or when canRotate is false, it only
     * returns the stored ratio.
     */
    public final float getAspectRatio(boolean rotate) {
        if (rotate && this.canRotate) {
            toggleAspectRatio();
            setTitle();
        }
        return this.aspectRatio;
    }

    public final boolean getCanRotate() {
        return this.canRotate;
    }

    @Override
    public CornerType getCornerType() {
        return this.cornerType;
    }

    public final Integer getCropType() {
        return this.cropType;
    }

    public final int getHeight() {
        return this.height;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public final Integer getNormalIconResId() {
        return this.normalIconResId;
    }

    public final Integer getSelectIconResId() {
        return this.selectIconResId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTitleBgColor() {
        return this.titleBgColor;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public boolean isSelect() {
        return this.isSelect;
    }

    /**
     * Turning this on lets the next getAspectRatio(true) swap the dimensions and replace any
     * custom title with width:height.
     */
    public final void setCanRotate(boolean canRotate) {
        this.canRotate = canRotate;
    }

    @Override
    public void setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
    }

    public final void setCropType(Integer cropType) {
        this.cropType = cropType;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Changing itemType moves the entry between list view types such as ITEM_TYPE_CROP and
     * ITEM_TYPE_LINE.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setNormalIconResId(Integer normalIconResId) {
        this.normalIconResId = normalIconResId;
    }

    @Override
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setSelectIconResId(Integer selectIconResId) {
        this.selectIconResId = selectIconResId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * Has no members; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
