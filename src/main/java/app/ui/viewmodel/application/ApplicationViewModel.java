package app.ui.viewmodel.application;

import a0.s.b.o;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Adds nothing beyond the application reference kept by AndroidViewModel.
 */
public final class ApplicationViewModel extends AndroidViewModel {

    public ApplicationViewModel(@NotNull Application application) {
        super(application);
        o.e(application, "application");

    }
}
