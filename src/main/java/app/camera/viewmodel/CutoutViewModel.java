/*
 * Holds no state; the application goes to the AndroidViewModel superclass and is then null-checked
 * through Intrinsics.
 */
package app.camera.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

public final class CutoutViewModel extends androidx.lifecycle.AndroidViewModel {
    public CutoutViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
