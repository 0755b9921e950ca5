/*
 * A view model tied to the Application that holds no state; its constructor only rejects a null
 * application.
 */
package app.ui.viewmodel.application;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import org.jetbrains.annotations.NotNull;

public final class ApplicationViewModel extends AndroidViewModel {

    public ApplicationViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

    }
}
