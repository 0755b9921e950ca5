/*
 * Stream function that returns the package it receives unchanged after a not-null check, which
 * throws on null input; its only other effect is casting the element to a package.
 */
package app.material.stream;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.db.MaterialPackageBean;

import io.reactivex.functions.Function;

public final class PackageIdentityMapper<T, R> implements Function {
    public static final PackageIdentityMapper INSTANCE = new PackageIdentityMapper();
    @Override
    public final Object apply(Object input) {
        MaterialPackageBean materialPackageBean = (MaterialPackageBean) input;
        Intrinsics.checkNotNullParameter(materialPackageBean, "it");
        return materialPackageBean;
    }
}
