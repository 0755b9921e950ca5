/*
 * Typed RxJava function that turns one theme package into a MaterialTitleBean holding its
 * description, id and type, in that constructor order.
 */
package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.MaterialTitleBean;
import com.sysalor.material.bean.ThemePkg;

import io.reactivex.functions.Function;

public final class ThemePackageTitleMapper implements Function<ThemePkg.DataBean.ThemePackageListBean, MaterialTitleBean> {
    public static final ThemePackageTitleMapper INSTANCE = new ThemePackageTitleMapper();

    @Override
    public MaterialTitleBean apply(ThemePkg.DataBean.ThemePackageListBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String themePackageDescription = it.getThemePackageDescription();
        Intrinsics.checkNotNullExpressionValue(themePackageDescription, "it.themePackageDescription");
        String themePackageId = it.getThemePackageId();
        Intrinsics.checkNotNullExpressionValue(themePackageId, "it.themePackageId");
        // Description and id must be non-null or the Kotlin checks fail; the package type is
        // passed on without a check.
        return new MaterialTitleBean(themePackageDescription, themePackageId, it.getThemePackageType());
    }
}
