/*
 * Maps each package to exactly one display entity in input order, with no splitting or sorting,
 * using the same provider and span helpers as the expanded mapper.
 */
package app.material.mapping;

import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;



public final class MaterialEntityMapper<I, O> implements androidx.arch.core.util.Function<List<MaterialPackageBean>, List<MaterialCenterMutipleEntity>> {
    @Override
    public final List<MaterialCenterMutipleEntity> apply(List<MaterialPackageBean> input) {
        Iterable iterable = (List) input;
        // The input is a List, so the capacity is its size; the default of 10 would apply only to
        // an iterable that is not a collection.
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator materialPackageBeanIterator2 = iterable.iterator();
        while (true) {
            if (!materialPackageBeanIterator2.hasNext()) {
                break;
            }
            Object e = materialPackageBeanIterator2.next();
            MaterialPackageBean materialPackageBean = (MaterialPackageBean) e;
            // A package whose material list is null or empty still yields one entity here.
            arrayList.add(new MaterialCenterMutipleEntity(MaterialPackageExpanKtKt.getItemProvider(materialPackageBean), materialPackageBean, MaterialPackageExpanKtKt.getItemSpanByCategoryId(materialPackageBean), null, null, false));
        }
        return (List) arrayList;
    }
}
