/*
 * View model built from an application and a list of category ids. It only checks that both are
 * non-null and throws NullPointerException otherwise.
 */
package material.center.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import java.util.List;

import androidx.lifecycle.AndroidViewModel;

public final class CategoryViewModel extends AndroidViewModel {
	public CategoryViewModel(Application application, List<Integer> categoryIds) {
		// super runs before the checks, so a null application reaches AndroidViewModel first.
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
		Intrinsics.checkNotNullParameter(categoryIds, "categoryIds");
	}
}
