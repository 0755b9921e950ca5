/*
 * Inserts one native ad entry into the middle of a list of material entries. This happens only
 * when the ad request for "material_list_native" is a success and the list is not empty; otherwise
 * the list is returned unchanged. The input list itself is modified and returned, so it must
 * accept add.
 */
package material.center.viewmodel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.sysalor.ad.AdLoad;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

import java.util.List;

import app.ad.config.AdResult;
import io.reactivex.functions.Function;

public final class AdInsertMapper<T, R> implements Function<List<MaterialCenterMutipleEntity>,
		List<MaterialCenterMutipleEntity>> {
	public static final AdInsertMapper INSTANCE = new AdInsertMapper();

	@Override
	public final List<MaterialCenterMutipleEntity> apply(List<MaterialCenterMutipleEntity> it) {
		Intrinsics.checkNotNullParameter(it, "it");
		AdResult adRequest = AdLoad.INSTANCE.getAdRequest("material_list_native");

		// The instanceof test already fails for null. An empty list is skipped because first(it)
		// would throw on it.
		if (adRequest != null && adRequest instanceof AdResult.Success && !it.isEmpty()) {
			// The cached ad entry is removed once it is taken for this list.
			AdLoad.INSTANCE.loadAdApi().getAdCache().remove("material_list_native");
			// The entity copies the span of CollectionsKt.first(it). Spans 6 and 2 choose provider
			// 101, any other span chooses 100.
			int itemProvider = CollectionsKt.first(it).getGridSpan() != 6 && CollectionsKt.first(it).getGridSpan() != 2 ?
					100 : 101;
			MaterialCenterMutipleEntity entity = new MaterialCenterMutipleEntity(itemProvider,
					null, CollectionsKt.first(it).getGridSpan(),
					(AdResult.Success) adRequest, null, false);
			// The insert index is size / 2 with integer division. For 7 items that gives index 3;
			// for 1 item it gives index 0, ahead of the only entry.
			it.add(it.size() / 2, entity);
		}

		return it;
	}
}
