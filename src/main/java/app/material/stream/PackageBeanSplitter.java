/*
 * Stream function over a list of packages that uses the first package's category to decide whether
 * the whole list is split. When ThemePackageManager reports a text category, each package is
 * cloned once per material; otherwise the list is returned unchanged, and an empty list is
 * returned as is.
 */
package app.material.stream;

import kotlin.jvm.internal.Intrinsics;

import app.material.theme2.ThemePackageManager;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;



import io.reactivex.functions.Function;

// For matching categories, splits each package into one package per material.
public final class PackageBeanSplitter<T, R> implements Function {
    public static final PackageBeanSplitter INSTANCE = new PackageBeanSplitter();
    @Override
    public Object apply(Object input) {
        List lst = (List) input;
        Intrinsics.checkNotNullParameter(lst, "it");
        if (!lst.isEmpty()) {
                ThemePackageManager manager = ThemePackageManager.Companion.getInstance();
                // Only the first package's category is consulted, so a mixed list is either split
                // or kept as a whole; a null id is checked as 0.
                Integer categoryId = ((MaterialPackageBean) lst.get(0)).getCategoryId();
                if (manager.isTextCategory(categoryId != null ? categoryId.intValue() : 0)) {
                    List materialPackageBeans = new ArrayList();
                    for (Iterator materialPackageBeans4 = lst.iterator(); materialPackageBeans4.hasNext(); ) {
                        MaterialPackageBean materialPackageBean = (MaterialPackageBean) materialPackageBeans4.next();
                        List<MaterialDbBean> materialDbBeans = materialPackageBean.getMaterialBeans();
                        // In the split case, a package with a null or empty material list yields
                        // no clones and drops out; in the unsplit case, such packages pass
                        // through.
                        if (materialDbBeans == null) {
                            continue;
                        }

                        for (Iterator materialDbBeansIterator2 = materialDbBeans.iterator() ; materialDbBeansIterator2.hasNext(); ) {
                            MaterialDbBean materialDbBean = (MaterialDbBean) materialDbBeansIterator2.next();
                            MaterialPackageBean clone = materialPackageBean.clone();
                            clone.setMaterialBeans(kotlin.collections.CollectionsKt.mutableListOf(new MaterialDbBean[]{materialDbBean}));
                            // For example, two packages with two and three materials give five
                            // clones, each holding a one-element list, in the original order.
                            materialPackageBeans.add(clone);
                        }
                    }
                    lst = materialPackageBeans;
                    return lst;
                }
                else {
                    return lst;
                }
        }
        else {
            return lst;
        }
    }
}
