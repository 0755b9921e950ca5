/*
 * Typed RxJava function that pulls the theme package list out of a ThemePkg response: a null data
 * section fails the Kotlin null check, while the list itself is returned unchecked, so it may be
 * null.
 */
package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.ThemePkg;

import java.util.List;

import io.reactivex.functions.Function;

public final class ThemePackageListMapper implements Function<ThemePkg, List<ThemePkg.DataBean.ThemePackageListBean>> {
    public static final ThemePackageListMapper INSTANCE = new ThemePackageListMapper();

    @Override
    public List<ThemePkg.DataBean.ThemePackageListBean> apply(ThemePkg it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ThemePkg.DataBean dataBean = it.getData();
        Intrinsics.checkNotNullExpressionValue(dataBean, "it.data");
        return dataBean.getThemePackageList();
    }
}
