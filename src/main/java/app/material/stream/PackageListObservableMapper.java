package app.material.stream;

import a0.s.b.o;

import java.util.List;

import x.a.a0.h;
import x.a.l;

/**
 * Receives the whole package list as one item; non-List input throws ClassCastException.
 */
public final class PackageListObservableMapper<T, R> implements h {
    public static final PackageListObservableMapper INSTANCE = new PackageListObservableMapper();
    @Override
    public final Object apply(Object input) {
        List materialPackageBeans = (List) input;
        o.e(materialPackageBeans, "materialPackageBean");
        return l.g(materialPackageBeans);
    }
}
