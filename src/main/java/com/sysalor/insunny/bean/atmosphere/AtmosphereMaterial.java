/*
 * Builds a BaseMaterial for an atmosphere entry from its type, package, material, corner type and
 * existence flag.
 */
package com.sysalor.insunny.bean.atmosphere;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.sysalor.common.bean.CornerType;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialPackageBean;

public final class AtmosphereMaterial extends BaseMaterial {

    public AtmosphereMaterial(int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed, CornerType cornerType, boolean exist) {
        // Mask 424 (256+128+32+8) sets the icon to null, isSelected and isDownloading to false and
        // progress to 0; the other arguments pass through.
        super(itemType, materialPackageBean, materialLoadSealed, null, cornerType, false, exist, false, 0, 424, null);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public AtmosphereMaterial(int itemType, MaterialPackageBean materialPackageBean, MaterialLoadSealed materialLoadSealed,
                              CornerType cornerType, boolean exist, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so itemType is always used as given.
        this(itemType, (mask & 2) != 0 ? null : materialPackageBean, (mask & 4) != 0 ? null : materialLoadSealed, (mask & 8) != 0 ? CornerType.NONE : cornerType, (mask & 16) != 0 ? false : exist);
    }
}
