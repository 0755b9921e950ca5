/*
 * A stateless AndroidViewModel whose constructor hands the application to its superclass and then
 * null-checks it.
 */
package app.camera.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

public final class FilterViewModel extends androidx.lifecycle.AndroidViewModel {
    public FilterViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
