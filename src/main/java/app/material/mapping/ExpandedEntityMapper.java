/*
 * Turns a list of packages into display entities, one per material: each material gets its own
 * cloned package holding only that material, and the clone's package description is taken from the
 * material's theme description. Each entity's provider and span are derived from the clone through
 * the package extension helpers. Once every package is expanded, the whole result is sorted with
 * PicModifiedTimeComparator and returned as a mutable list.
 */
package app.material.mapping;

import kotlin.collections.CollectionsKt;

import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;



// Splits every package into one entity per material and sorts them by picture time.
public final class ExpandedEntityMapper<I, O> implements androidx.arch.core.util.Function<List<MaterialPackageBean>, List<MaterialCenterMutipleEntity>> {
    public static final ExpandedEntityMapper INSTANCE = new ExpandedEntityMapper();
    @Override
    public final List<MaterialCenterMutipleEntity> apply(List<MaterialPackageBean> input) {
        List list = (List) input;
        ArrayList arrayList = new ArrayList();
            for (Iterator materialPackage1 = list.iterator(); materialPackage1.hasNext(); ) {

                MaterialPackageBean materialPackage = (MaterialPackageBean) materialPackage1.next();
                List<MaterialDbBean> materialDbBeans = materialPackage.getMaterialBeans();
                // A package whose material list is null adds no entities, and an empty list adds
                // none either.
                if (materialDbBeans == null) {
                    continue;
                }

                for (Iterator materialDbBeansIterator4 = materialDbBeans.iterator() ; materialDbBeansIterator4.hasNext(); ) {
                    MaterialDbBean materialDbBean = (MaterialDbBean) materialDbBeansIterator4.next();
                    // A new clone for each material means a package with three materials yields
                    // three entities, each holding a one-element list, so the comparator's get(0)
                    // always finds an element.
                    MaterialPackageBean clone = materialPackage.clone();
                    clone.setMaterialBeans(kotlin.collections.CollectionsKt.mutableListOf(new MaterialDbBean[]{materialDbBean}));
                    materialDbBean.setThemeDescription(materialDbBean.getThemeDescription());
                    clone.setThemePackageDescription(materialDbBean.getThemeDescription());
                    arrayList.add(new MaterialCenterMutipleEntity(MaterialPackageExpanKtKt.getItemProvider(clone), clone, MaterialPackageExpanKtKt.getItemSpanByCategoryId(clone), null, null, false));
                }
            }
        // Sorting runs after all packages are expanded, so materials from different packages
        // interleave by picture time instead of staying grouped by package.
        List sortedList = CollectionsKt.toMutableList(CollectionsKt.sortedWith(arrayList, new PicModifiedTimeComparator()));
        new MaterialCenterMutipleEntity();
        return sortedList;
    }
}
