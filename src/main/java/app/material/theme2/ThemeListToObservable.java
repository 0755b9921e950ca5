package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Takes a list of themes and hands it to l.g for the next stage.
 */
public final class ThemeListToObservable<T, R> implements Function {
    public static final ThemeListToObservable INSTANCE = new ThemeListToObservable<>();

    @Override
    public Object apply(Object o1) {
        List it = (List) o1;
        Intrinsics.checkNotNullParameter(it, "it");
        return Observable.fromIterable(it);
    }
}
