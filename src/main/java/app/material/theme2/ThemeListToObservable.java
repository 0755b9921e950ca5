/*
 * Typed RxJava function that flattens a list of theme packages into an Observable emitting each
 * package in list order; a null list fails the Kotlin not-null check instead of giving an empty
 * stream.
 */
package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.ThemePkg;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class ThemeListToObservable implements Function<List<ThemePkg.DataBean.ThemePackageListBean>, Observable<ThemePkg.DataBean.ThemePackageListBean>> {
    public static final ThemeListToObservable INSTANCE = new ThemeListToObservable();

    @Override
    public Observable<ThemePkg.DataBean.ThemePackageListBean> apply(List<ThemePkg.DataBean.ThemePackageListBean> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Observable.fromIterable(it);
    }
}
