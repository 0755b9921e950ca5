package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.ThemePkg;

import io.reactivex.functions.Function;

/**
 * Maps a ThemePkg response to the package list held in its data field.
 */
public final class ThemePackageListMapper<T, R> implements Function {
    public static final ThemePackageListMapper INSTANCE = new ThemePackageListMapper<>();

    @Override
    public Object apply(Object o1) {
        ThemePkg it = (ThemePkg) o1;
        Intrinsics.checkNotNullParameter(it, "it");
        ThemePkg.DataBean dataBean = it.getData();
        Intrinsics.checkNotNullExpressionValue(dataBean, "it.data");
        return dataBean.getThemePackageList();
    }
}
