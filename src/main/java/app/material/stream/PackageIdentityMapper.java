package app.material.stream;

import a0.s.b.o;

import com.sysalor.material.bean.db.MaterialPackageBean;

import x.a.a0.h;

/**
 * Returns the same package instance unchanged; non-package input throws ClassCastException.
 */
public final class PackageIdentityMapper<T, R> implements h {
    public static final PackageIdentityMapper INSTANCE = new PackageIdentityMapper();
    @Override
    public final Object apply(Object input) {
        MaterialPackageBean materialPackageBean = (MaterialPackageBean) input;
        o.e(materialPackageBean, "it");
        return materialPackageBean;
    }
}
