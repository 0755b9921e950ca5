/*
 * Builds one list entry per package bean, taking the item provider and grid span from the bean and
 * keeping the input order. No entry carries an ad, and an empty input yields an empty list.
 */
package material.center.viewmodel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;



import io.reactivex.functions.Function;

public final class PackageEntityMapper<T, R> implements Function<List<MaterialPackageBean>,
		List<MaterialCenterMutipleEntity>> {
	public static final PackageEntityMapper INSTANCE = new PackageEntityMapper();

	@Override
	public final List<MaterialCenterMutipleEntity> apply(List<MaterialPackageBean> it) {
		Intrinsics.checkNotNullParameter(it, "it");
		Iterable<MaterialPackageBean> iterable = it;
		Collection<MaterialCenterMutipleEntity> destination =
				new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
		Iterator iterator = iterable.iterator();

		while (iterator.hasNext()) {
			MaterialPackageBean it1 = (MaterialPackageBean) iterator.next();
			// The same two bean-derived values, provider and span, decide how the entry is drawn;
			// the null ad result marks it as a package entry.
			MaterialCenterMutipleEntity entity =
					new MaterialCenterMutipleEntity(MaterialPackageExpanKtKt.getItemProvider(it1),
							it1, MaterialPackageExpanKtKt.getItemSpanByCategoryId(it1), null, null, false);
			destination.add(entity);
		}

		// Copied into a new mutable list, so a later mapper can insert into it.
		List entities = CollectionsKt.toMutableList((Iterable) destination);
		return entities;
	}
}
