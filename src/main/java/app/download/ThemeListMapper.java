/*
 * Rx mapping step that pulls the theme list out of a Theme response; one shared stateless instance
 * serves every chain.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.Theme;
import com.sysalor.material.bean.ThemePkg;

import java.util.List;

import io.reactivex.functions.Function;

public final class ThemeListMapper implements Function<Theme, List<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean>> {

    public static final ThemeListMapper instance = new ThemeListMapper();

    @Override
    public List<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> apply(Theme it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A null data object fails here with an exception, while a null list inside it is returned
        // as it is.
        Theme.DataBean dataX = it.getDataX();
        Intrinsics.checkNotNullExpressionValue(dataX, "it.dataX");
        return dataX.getList();
    }
}
