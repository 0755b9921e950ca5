package app.material.theme2;

import a0.s.b.Intrinsics;

import java.util.List;

import x.a.a0.h;
import x.a.l;

/**
 * Takes a list of themes and hands it to l.g for the next stage.
 */
public final class ThemeListToObservable<T, R> implements h {
    public static final ThemeListToObservable INSTANCE = new ThemeListToObservable<>();

    @Override
    public Object apply(Object o1) {
        List it = (List) o1;
        Intrinsics.e(it, "it");
        return l.g(it);
    }
}
