package material.center.viewmodel;

import a0.s.b.Intrinsics;

import android.app.Application;

import java.util.List;

import v.r.AndroidViewModel;

/**
 * Only the application reaches the superclass. The category list is not stored.
 */
public final class CategoryViewModel extends AndroidViewModel {
	public CategoryViewModel(Application application, List<Integer> categoryIds) {
		super(application);
		Intrinsics.e(application, "application");
		Intrinsics.e(categoryIds, "categoryIds");
	}
}
