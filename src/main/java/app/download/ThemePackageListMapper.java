/*
 * Rx mapping step that turns a ThemePkg response into its list of theme packages. It returns a new
 * empty list in place of a null or empty one, so subscribers can iterate without a null check.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.ThemePkg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;

public final class ThemePackageListMapper implements Function<ThemePkg, List<ThemePkg.DataBean.ThemePackageListBean>> {

    public static final ThemePackageListMapper instance = new ThemePackageListMapper();

    @Override
    public List<ThemePkg.DataBean.ThemePackageListBean> apply(ThemePkg themePkg) {
        Intrinsics.checkNotNullParameter(themePkg, "themePkg");
        ThemePkg.DataBean data = themePkg.getData();
        // A null data object throws here; only the list inside it may be missing.
        Intrinsics.checkNotNullExpressionValue(data, "themePkg.data");
        Collection<?> themeList = data.getThemePackageList();
        List<ThemePkg.DataBean.ThemePackageListBean> thList;
        // Example: a null package list yields a new empty ArrayList; a list of three packages
        // yields that same list object.
        if (themeList == null || themeList.isEmpty()) {
            thList = new ArrayList<>();
        } else {
            ThemePkg.DataBean data2 = themePkg.getData();
            Intrinsics.checkNotNullExpressionValue(data2, "themePkg.data");
            thList = data2.getThemePackageList();
        }
        return thList;
    }
}
