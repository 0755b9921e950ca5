/*
 * Extends BaseMaterial with a filter preview Bitmap and its own copies of itemType, package,
 * material, corner type and the selected, exist and downloading flags. These fields hide the
 * inherited fields of the same names, which the super call leaves at their defaults, and the
 * overriding getters and setters read and write only the copies in this class. Inherited methods
 * that go through those getters, such as isVipMaterial, see the values from this class, while
 * direct field reads through a BaseMaterial reference see the defaults.
 */
package com.sysalor.insunny.bean.filter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Bitmap;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialPackageBean;

public final class FilterMaterial extends BaseMaterial {

    public Bitmap filterIcon;
    /**
     * Hides BaseMaterial.itemType, which is final there; this copy can be changed through
     * setItemType.
     */
    public int itemType;
    public MaterialPackageBean materialPackageBean;
    public MaterialLoadSealed materialLoadSealed;
    public CornerType cornerType;
    public boolean isSelected;
    public boolean exist;
    public boolean isDownloading;

    public FilterMaterial() {
        // Mask 255 sets all eight default bits: filterIcon null, itemType 2, references null,
        // cornerType NONE and all flags false.
        this(null, 0, null, null, null, false, false, false, 255, null);
    }

    public FilterMaterial(Bitmap filterIcon, int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed, CornerType cornerType, boolean isSelected, boolean exist, boolean isDownloading) {
        // Mask 511 defaults every inherited field, so progress stays 0 and iconMaterialLoadSealed
        // stays null, because this class neither hides nor sets them.
        super(0, null, null, null, null, false, false, false, 0, 511, null);
        this.filterIcon = filterIcon;
        this.itemType = itemType;
        this.materialPackageBean = materialPackageBean;
        this.materialLoadSealed = materialLoadSealed;
        this.cornerType = cornerType;
        this.isSelected = isSelected;
        this.exist = exist;
        this.isDownloading = isDownloading;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public FilterMaterial(Bitmap filterIcon, int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed, CornerType cornerType, boolean isSelected, boolean exist, boolean isDownloading, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 filterIcon, 2 itemType (default 2), 4 package, 8 material,
        // 16 cornerType (NONE), 32 isSelected, 64 exist, 128 isDownloading. For example, 130 =
        // 128+2 sets itemType to 2 and isDownloading to false.
        this((mask & 1) != 0 ? null : filterIcon, (mask & 2) != 0 ? 2 : itemType, (mask & 4) != 0 ? null : materialPackageBean, (mask & 8) != 0 ? null : materialLoadSealed, (mask & 16) != 0 ? CornerType.NONE : cornerType, (mask & 32) != 0 ? false : isSelected, (mask & 64) != 0 ? false : exist, (mask & 128) == 0 ? isDownloading : false);
    }

    @Override
    public CornerType getCornerType() {
        return this.cornerType;
    }

    @Override
    public boolean getExist() {
        return this.exist;
    }

    public final Bitmap getFilterIcon() {
        return this.filterIcon;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public MaterialLoadSealed getMaterialLoadSealed() {
        return this.materialLoadSealed;
    }

    @Override
    public MaterialPackageBean getMaterialPackageBean() {
        return this.materialPackageBean;
    }

    @Override
    public boolean isDownloading() {
        return this.isDownloading;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
    }

    @Override
    public void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    @Override
    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public final void setFilterIcon(Bitmap filterIcon) {
        this.filterIcon = filterIcon;
    }

    /**
     * BaseMaterial has no counterpart; this writes only the itemType of this class, which
     * getItemType returns.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public void setMaterialLoadSealed(MaterialLoadSealed materialLoadSealed) {
        this.materialLoadSealed = materialLoadSealed;
    }

    /**
     * Also changes what the inherited isVipMaterial checks, because that method reads the package
     * through this class's getter.
     */
    @Override
    public void setMaterialPackageBean(MaterialPackageBean materialPackageBean) {
        this.materialPackageBean = materialPackageBean;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
