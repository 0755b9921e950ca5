/*
 * Turns a list of packages into its first element, or null when the list is null or empty.
 * INSTANCE is the shared instance that PackageViewModel passes to Transformations.map.
 */
package material.center.viewmodel;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

import androidx.arch.core.util.Function;

public final class FirstPackageMapper<I, O> implements Function<List<? extends MaterialPackageBean>,
		MaterialPackageBean> {
	public static final FirstPackageMapper<?, ?> INSTANCE = new FirstPackageMapper<>();

	@Override
	public final MaterialPackageBean apply(List<? extends MaterialPackageBean> it) {
		return it == null || it.isEmpty() ? null : it.get(0);
	}
}
