package app.material.stream;

import a0.s.b.o;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.Collection;

import x.a.a0.i;

/**
 * Passes a package only when its material list is non-null and holds at least one material; null
 * and empty lists are dropped.
 */
public final class HasMaterialBeansFilter<T> implements i {
    public static final HasMaterialBeansFilter INSTANCE = new HasMaterialBeansFilter();
    @Override
    public final boolean test(Object input) {
        MaterialPackageBean materialPackageBean = (MaterialPackageBean) input;
        o.e(materialPackageBean, "it");
        Collection materialBeans = materialPackageBean.getMaterialBeans();
        return !(materialBeans == null || materialBeans.isEmpty());
    }
}
