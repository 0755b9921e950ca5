/*
 * Describes one selectable, downloadable material entry for list display: its package and load
 * data, corner badge, selection, existence, download flag and progress. The nine-argument
 * constructor assigns fields directly, while the masked constructor first substitutes defaults for
 * flagged arguments, and the no-argument constructor goes through it with every flag set.
 * getItemType feeds a multi-item list adapter, and isVipMaterial inspects the first material
 * record of the package. Subclasses override the non-final getters and setters, so callers should
 * read state through the methods rather than the fields.
 */
package com.sysalor.insunny.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class BaseMaterial implements Serializable, MultiItemEntity {

    /**
     * Fixed at construction and returned by getItemType; there is no setter here, so the entry
     * keeps the same view type.
     */
    public final int itemType;
    //素材包数据
    public MaterialPackageBean materialPackageBean;
    //素材
    public MaterialLoadSealed materialLoadSealed;
    /**
     * Final and without a setter, unlike materialLoadSealed, so the icon source can only be
     * supplied through a constructor.
     */
    public final MaterialLoadSealed iconMaterialLoadSealed;
    public CornerType cornerType;
    //是否被选中
    public boolean isSelected;
    //资源是否存在
    public boolean exist;
    //是否在下载中
    public boolean isDownloading;
    /**
     * Download progress; it becomes 0 when bit 256 of the constructor mask is set.
     */
    public int progress;

    public BaseMaterial() {
        // Mask 511 sets all nine default bits, so every passed argument is ignored: itemType
        // becomes 2, not 0, the references become null, cornerType becomes NONE, the flags become
        // false and progress becomes 0.
        this(0, null, null, null, null, false, false, false, 0, 511, null);
    }

    public BaseMaterial(int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed, MaterialLoadSealed iconMaterialLoadSealed, CornerType cornerType, boolean isSelected, boolean exist, boolean isDownloading, int progress) {
        this.itemType = itemType;
        this.materialPackageBean = materialPackageBean;
        this.materialLoadSealed = materialLoadSealed;
        this.iconMaterialLoadSealed = iconMaterialLoadSealed;
        this.cornerType = cornerType;
        this.isSelected = isSelected;
        this.exist = exist;
        this.isDownloading = isDownloading;
        this.progress = progress;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public BaseMaterial(int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed,
                        MaterialLoadSealed iconMaterialLoadSealed, CornerType cornerType, boolean isSelected,
                        boolean exist, boolean isDownloading, int progress, int mask, DefaultConstructorMarker marker) {
        // Bits map in argument order: 1 itemType (default 2), 2 package, 4 material, 8 icon, 16
        // cornerType (NONE), 32 isSelected, 64 exist, 128 isDownloading, 256 progress (0). For
        // example, 424 = 256+128+32+8 defaults the icon, isSelected, isDownloading and progress.
        // The marker is never read.
        this((mask & 1) != 0 ? 2 : itemType, (mask & 2) != 0 ? null : materialPackageBean, (mask & 4) != 0 ? null : materialLoadSealed, (mask & 8) == 0 ? iconMaterialLoadSealed : null, (mask & 16) != 0 ? CornerType.NONE : cornerType, (mask & 32) != 0 ? false : isSelected, (mask & 64) != 0 ? false : exist, (mask & 128) != 0 ? false : isDownloading, (mask & 256) == 0 ? progress : 0);
    }

    public CornerType getCornerType() {
        return this.cornerType;
    }

    public boolean getExist() {
        return this.exist;
    }

    public MaterialLoadSealed getIconMaterialLoadSealed() {
        return this.iconMaterialLoadSealed;
    }

    /**
     * A multi-item list adapter reads this value to choose the layout for the entry.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    public MaterialLoadSealed getMaterialLoadSealed() {
        return this.materialLoadSealed;
    }

    public MaterialPackageBean getMaterialPackageBean() {
        return this.materialPackageBean;
    }

    public int getProgress() {
        return this.progress;
    }

    public boolean isDownloading() {
        return this.isDownloading;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * True only when the first MaterialDbBean in the package reports adLock 1 or 2; any other
     * value, or any missing link in the chain, gives false. It reads the package through
     * getMaterialPackageBean, so a subclass override decides which package is checked.
     */
    public final boolean isVipMaterial() {
        List<MaterialDbBean> materialBeans;
        MaterialDbBean materialDbBean;
        Integer num = null;
        MaterialPackageBean materialPackageBean = getMaterialPackageBean();
        // A null package, null or empty list, or null first entry leaves num null.
        if (!(materialPackageBean == null || (materialBeans = materialPackageBean.getMaterialBeans()) == null || materialBeans.isEmpty() || (materialDbBean = materialBeans.get(0)) == null)) {
            num = materialDbBean.getAdLock();
        }
        // Testing num for null before intValue avoids an unboxing NullPointerException when no
        // record was found.
        return (num != null && num.intValue() == 1) || (num != null && num.intValue() == 2);
    }

    public void setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
    }

    public void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setMaterialLoadSealed(MaterialLoadSealed materialLoadSealed) {
        this.materialLoadSealed = materialLoadSealed;
    }

    public void setMaterialPackageBean(MaterialPackageBean materialPackageBean) {
        this.materialPackageBean = materialPackageBean;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
