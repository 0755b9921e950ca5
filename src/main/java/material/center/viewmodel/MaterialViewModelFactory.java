/*
 * View model factory that passes the stored application and category ids to each CategoryViewModel
 * it creates.
 */
package material.center.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MaterialViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	public Application application;
	public List<Integer> categoryIds;

	public MaterialViewModelFactory(Application application, List<Integer> categoryIds) {
		Intrinsics.checkNotNullParameter(application, "application");
		Intrinsics.checkNotNullParameter(categoryIds, "categoryIds");

		this.application = application;
		this.categoryIds = categoryIds;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");

		// modelClass is only null-checked and the result is always a new CategoryViewModel. A
		// request for another type fails with ClassCastException once the caller uses the result
		// as that type.
		return (T) (new CategoryViewModel(this.application, this.categoryIds));
	}
}
