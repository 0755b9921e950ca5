package app.material.theme2;

import a0.s.b.Intrinsics;

import com.sysalor.material.bean.ThemePkg;

import x.a.a0.h;

/**
 * Maps a ThemePkg response to the package list held in its data field.
 */
public final class ThemePackageListMapper<T, R> implements h {
    public static final ThemePackageListMapper INSTANCE = new ThemePackageListMapper<>();

    @Override
    public Object apply(Object o1) {
        ThemePkg it = (ThemePkg) o1;
        Intrinsics.e(it, "it");
        ThemePkg.DataBean dataBean = it.getData();
        Intrinsics.d(dataBean, "it.data");
        return dataBean.getThemePackageList();
    }
}
