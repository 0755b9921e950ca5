/*
 * Static helpers over MaterialPackageBean that classify a package by comparing its category id
 * with MaterialCategory entries, and in two helpers also its theme package style. They produce an
 * adapter item type, a span, a display label read from string resources through MaterialManager's
 * context, and two category membership tests. Each helper throws from checkNotNullParameter when
 * given a null bean. A null category id matches no category and falls through to the default
 * branch.
 */
package com.sysalor.material.bean.db;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.R;
import com.sysalor.material.util.MaterialCategory;

public final class MaterialPackageExpanKtKt {
    // Maps the package's category (or, failing that, its style) to an adapter item type.
    public static final int getItemProvider(MaterialPackageBean materialPackageBean) {
        Intrinsics.checkNotNullParameter(materialPackageBean, "$this$getItemProvider");
        Integer categoryId = materialPackageBean.getCategoryId();
        // A null category skips every category test and is decided by style alone.
        if (categoryId != null) {
            int categoryid = MaterialCategory.Font.getCategoryid();
            if (categoryId != null && categoryId.intValue() == categoryid) {
                return 13;
            }
            // Individuality text, label text and graffiti templates all share type 15.
            if ((categoryId != null && categoryId.intValue() == MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.Graffiti.getCategoryid())) {
                return 15;
            }
            int categoryid2 = MaterialCategory.Tutorial_Video.getCategoryid();
            if (categoryId != null && categoryId.intValue() == categoryid2) {
                return 102;
            }
        }
        // Reached for a null or unmatched category. Style 4 gives 6 and any other style gives 2.
        // For example, a null category with style 4 returns 6.
        if (materialPackageBean.getThemePackageStyle() != 4) {
            return 2;
        }
        return 6;
    }

    /**
     * Label text, individuality text and graffiti give 2, and font gives 6. Tutorial video, or any
     * other category with style 4, gives 3, and everything else gives 6. Font is tested before
     * style, so a font package with style 4 still returns 6.
     */
    public static final int getItemSpanByCategoryId(MaterialPackageBean materialPackageBean) {
        Intrinsics.checkNotNullParameter(materialPackageBean, "$this$getItemSpanByCategoryId");
        Integer categoryId = materialPackageBean.getCategoryId();
        if ((categoryId == null || categoryId.intValue() != MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) && (categoryId == null || categoryId.intValue() != MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid())) {
            int categoryid = MaterialCategory.Graffiti.getCategoryid();
            if (categoryId == null || categoryId.intValue() != categoryid) {
                if (categoryId != null && categoryId.intValue() == MaterialCategory.Font.getCategoryid()) {
                    return 6;
                }
                int categoryid2 = MaterialCategory.Tutorial_Video.getCategoryid();
                if ((categoryId == null || categoryId.intValue() != categoryid2) && materialPackageBean.getThemePackageStyle() != 4) {
                    return 6;
                }
                return 3;
            }
        }
        return 2;
    }

    /**
     * Picks a localized label: filters, stickers, backgrounds for BIG_BACKGROUND or
     * SMALL_BACKGROUND, and a generic materials string otherwise. It needs
     * MaterialManager.instance to hold a context.
     */
    public static final String getMaterialNameByCategoryId(MaterialPackageBean materialPackageBean) {
        String string;
        Intrinsics.checkNotNullParameter(materialPackageBean, "$this$getMaterialNameByCategoryId");
        Integer categoryId = materialPackageBean.getCategoryId();
        if (categoryId == null || categoryId.intValue() != MaterialCategory.Filter.getCategoryid()) {
            if (categoryId == null || categoryId.intValue() != MaterialCategory.Sticker.getCategoryid()) {
                if ((categoryId == null || categoryId.intValue() != MaterialCategory.BIG_BACKGROUND.getCategoryid()) && (categoryId == null || categoryId.intValue() != MaterialCategory.SMALL_BACKGROUND.getCategoryid())) {
                    // Fallback for a null category or any category not tested above.
                    Context context = MaterialManager.instance.getContext();
                    int i = R.string.material_xx_materials;
                    string = context.getString(i);
                    Intrinsics.checkNotNullExpressionValue(string, "MaterialManager.instance…ng.material_xx_materials)");
                } else {
                    string = MaterialManager.instance.getContext().getString(R.string.material_xx_background);
                    Intrinsics.checkNotNullExpressionValue(string, "MaterialManager.instance…_background\n            )");
                }
            } else {
                string = MaterialManager.instance.getContext().getString(R.string.material_xx_stickers);
                Intrinsics.checkNotNullExpressionValue(string, "MaterialManager.instance…ing.material_xx_stickers)");
            }
        } else {
            string = MaterialManager.instance.getContext().getString(R.string.material_xx_filters);
            Intrinsics.checkNotNullExpressionValue(string, "MaterialManager.instance…ring.material_xx_filters)");
        }
        return string;
    }

    /**
     * True for Background, B3D_BACKGROUND and HD_BACKGROUND. BIG_BACKGROUND and SMALL_BACKGROUND,
     * which get the background label above, are not counted here.
     */
    public static final boolean isBackgroundMaterial(MaterialPackageBean materialPackageBean) {
        Intrinsics.checkNotNullParameter(materialPackageBean, "$this$isBackgroundMaterial");
        Integer categoryId = materialPackageBean.getCategoryId();
        int categoryid = MaterialCategory.Background.getCategoryid();
        if ((categoryId == null || categoryId.intValue() != categoryid) && (categoryId == null || categoryId.intValue() != MaterialCategory.B3D_BACKGROUND.getCategoryid())) {
            return categoryId != null && categoryId.intValue() == MaterialCategory.HD_BACKGROUND.getCategoryid();
        }
        return true;
    }

    /**
     * True only for the two text template categories. Graffiti, grouped with them for item type
     * and span, returns false.
     */
    public static final boolean isTemplateTextMaterial(MaterialPackageBean materialPackageBean) {
        Intrinsics.checkNotNullParameter(materialPackageBean, "$this$isTemplateTextMaterial");
        Integer categoryId = materialPackageBean.getCategoryId();
        if ((categoryId == null || categoryId.intValue() != MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) && (categoryId == null || categoryId.intValue() != MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid())) {
            return false;
        }
        return true;
    }
}
