/*
 * Raw-typed RxJava function, created once per theme package, that turns each theme of that package
 * into a MaterialPackageBean through ThemePackageManager.toPackageBean and then stamps the
 * package's own id, main picture and style onto the result.
 */
package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.ThemePkg;
import com.sysalor.material.bean.db.MaterialPackageBean;

import io.reactivex.functions.Function;

public final class ThemeListBeanMapper<T, R> implements Function {
    public final ThemePackageManager owner;
    public final ThemePkg.DataBean.ThemePackageListBean themePackage;

    public ThemeListBeanMapper(ThemePackageManager themePackageManager, ThemePkg.DataBean.ThemePackageListBean themePackageListBean) {
        this.owner = themePackageManager;
        this.themePackage = themePackageListBean;
    }

    @Override
    public Object apply(Object o1) {
        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean themeListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean) o1;
        Intrinsics.checkNotNullParameter(themeListBean, "themeListBean");
        ThemePkg.DataBean.ThemePackageListBean it = this.themePackage;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Must run before toPackageBean, which copies the theme's package description into the
        // bean it builds; the theme object passed in is changed in place.
        themeListBean.setThemePackageDescription(it.getThemePackageDescription());
        MaterialPackageBean bean = this.owner.toPackageBean(themeListBean);
        ThemePkg.DataBean.ThemePackageListBean it2 = this.themePackage;
        Intrinsics.checkNotNullExpressionValue(it2, "it");
        String themePackageId = it2.getThemePackageId();
        Intrinsics.checkNotNullExpressionValue(themePackageId, "it.themePackageId");
        // A null package id fails the Kotlin null check and errors the stream, while the main
        // picture and style are copied without a check.
        bean.setThemePackageId(themePackageId);
        ThemePkg.DataBean.ThemePackageListBean it3 = this.themePackage;
        Intrinsics.checkNotNullExpressionValue(it3, "it");
        bean.setThemePackageMainPic(it3.getThemePackageMainPic());
        ThemePkg.DataBean.ThemePackageListBean it4 = this.themePackage;
        Intrinsics.checkNotNullExpressionValue(it4, "it");
        bean.setThemePackageStyle(it4.getThemePackageStyle());
        return bean;
    }
}
