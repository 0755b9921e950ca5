package app.material.theme2;

import a0.s.b.Intrinsics;

import java.util.List;

import x.a.a0.h;
import x.a.l;

/**
 * Takes one list from the previous stage and hands it to l.g.
 */
public final class ListToObservable<T, R> implements h {
    public static final ListToObservable INSTANCE = new ListToObservable<>();

    @Override
    public Object apply(Object o1) {
        List it = (List) o1;
        Intrinsics.e(it, "it");
        return l.g(it);
    }
}
