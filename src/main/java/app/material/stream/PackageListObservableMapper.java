/*
 * Turns a list of packages into an Observable that emits each package in list order, for
 * flat-mapping a list stream into single items; a null list fails the not-null check.
 */
package app.material.stream;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class PackageListObservableMapper<T, R> implements Function {
    public static final PackageListObservableMapper INSTANCE = new PackageListObservableMapper();
    @Override
    public final Object apply(Object input) {
        List materialPackageBeans = (List) input;
        Intrinsics.checkNotNullParameter(materialPackageBeans, "materialPackageBean");
        return Observable.fromIterable(materialPackageBeans);
    }
}
