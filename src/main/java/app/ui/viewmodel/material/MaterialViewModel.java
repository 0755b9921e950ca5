package app.ui.viewmodel.material;

import a0.s.b.o;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Adds nothing beyond the application reference kept by AndroidViewModel.
 */
public final class MaterialViewModel extends AndroidViewModel {

    public MaterialViewModel(@NotNull Application application) {
        super(application);
        o.e(application, "application");
    }
}
