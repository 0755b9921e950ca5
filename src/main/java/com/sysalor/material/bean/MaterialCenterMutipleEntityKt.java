/*
 * Keeps one shared, replaceable entity for the import-font item, built once when the class loads;
 * the setter rejects null.
 */
package com.sysalor.material.bean;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialCenterMutipleEntityKt {
    public static  MaterialCenterMutipleEntity ImportFontItemEntity;

    static {
        // Created at class load; every getter caller shares this object until it is replaced.
        MaterialCenterMutipleEntity result = new MaterialCenterMutipleEntity(14, null, 6, null, null, false);
        ImportFontItemEntity = result;
    }

        public  static final void setImportFontItemEntity(MaterialCenterMutipleEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "<set-?>");
        ImportFontItemEntity = entity;
    }
         public static final MaterialCenterMutipleEntity getImportFontItemEntity() {
        return ImportFontItemEntity;
    }
}
