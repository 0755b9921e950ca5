/*
 * Maps each package bean to a list entry whose item provider and grid span come from that bean.
 * Input order is kept, and an empty input gives an empty list. The ad slot of every entry is left
 * null.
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

public final class PackageEntityListMapper<T, R> implements Function<List<MaterialPackageBean>,
		List<MaterialCenterMutipleEntity>> {
	public static final PackageEntityListMapper INSTANCE = new PackageEntityListMapper();

	@Override
	public final List<MaterialCenterMutipleEntity> apply(List<MaterialPackageBean> it) {
		Intrinsics.checkNotNullParameter(it, "it");
		Iterable<MaterialPackageBean> iterable = it;
		Collection<MaterialCenterMutipleEntity> destination =
				new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
		Iterator iterator = iterable.iterator();

		while (iterator.hasNext()) {
			MaterialPackageBean it1 = (MaterialPackageBean) iterator.next();
			// The fourth argument is the ad result, which AdInsertMapper fills in; here it is null
			// because the entry wraps a package.
			MaterialCenterMutipleEntity entity =
					new MaterialCenterMutipleEntity(MaterialPackageExpanKtKt.getItemProvider(it1),
							it1, MaterialPackageExpanKtKt.getItemSpanByCategoryId(it1), null, null, false);
			destination.add(entity);
		}

		// toMutableList copies the entries into a new list, so the result accepts add, as the ad
		// insert needs.
		List entities = CollectionsKt.toMutableList((Iterable) destination);
		return entities;
	}
}
