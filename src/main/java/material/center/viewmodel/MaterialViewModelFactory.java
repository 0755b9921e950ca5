package material.center.viewmodel;

import a0.s.b.Intrinsics;

import android.app.Application;

import java.util.List;

import v.r.ViewModel;
import v.r.i0;

/**
 * Always builds a CategoryViewModel, whatever class is requested.
 */
public final class MaterialViewModelFactory extends i0 {
	public Application application;
	public List<Integer> categoryIds;

	public MaterialViewModelFactory(Application application, List<Integer> categoryIds) {
		Intrinsics.e(application, "application");
		Intrinsics.e(categoryIds, "categoryIds");

		this.application = application;
		this.categoryIds = categoryIds;
	}

	@Override
	public <T extends ViewModel> T a(Class<T> modelClass) {
		Intrinsics.e(modelClass, "modelClass");

		// The cast is unchecked. Asking for any other class fails when the caller uses the result.
		return (T) (new CategoryViewModel(this.application, this.categoryIds));
	}
}
