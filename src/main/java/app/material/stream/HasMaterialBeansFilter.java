/*
 * Stream predicate that keeps only packages holding at least one material. A null or empty
 * material list fails the test, and a null package makes the not-null parameter check throw.
 */
package app.material.stream;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.Collection;

import io.reactivex.functions.Predicate;

public final class HasMaterialBeansFilter<T> implements Predicate {
    public static final HasMaterialBeansFilter INSTANCE = new HasMaterialBeansFilter();
    @Override
    public final boolean test(Object input) {
        MaterialPackageBean materialPackageBean = (MaterialPackageBean) input;
        Intrinsics.checkNotNullParameter(materialPackageBean, "it");
        Collection materialBeans = materialPackageBean.getMaterialBeans();
        return !(materialBeans == null || materialBeans.isEmpty());
    }
}
