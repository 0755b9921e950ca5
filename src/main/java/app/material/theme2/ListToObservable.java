/*
 * Raw-typed RxJava function that unpacks a List into an Observable emitting each element; it is
 * the first flatMap step of the theme package fetch, and input that is not a List fails the cast.
 */
package app.material.theme2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class ListToObservable<T, R> implements Function {
    public static final ListToObservable INSTANCE = new ListToObservable<>();

    @Override
    public Object apply(Object o1) {
        List it = (List) o1;
        Intrinsics.checkNotNullParameter(it, "it");
        return Observable.fromIterable(it);
    }
}
