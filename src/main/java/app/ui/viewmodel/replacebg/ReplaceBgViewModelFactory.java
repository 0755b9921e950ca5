/*
 * Lets ReplaceBgViewModel be created with a data source argument, which the default factory cannot
 * do because it needs a no-argument constructor. The source passed here is reused for every view
 * model this factory creates.
 */
package app.ui.viewmodel.replacebg;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.background.online.BackgroundDataSource;

import org.jetbrains.annotations.NotNull;

public final class ReplaceBgViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public BackgroundDataSource replaceBgData;

    public ReplaceBgViewModelFactory(@NotNull BackgroundDataSource replaceBgDataInterface) {
        Intrinsics.checkNotNullParameter(replaceBgDataInterface, "replaceBgDataInterface");
        this.replaceBgData = replaceBgDataInterface;
    }

    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The requested class is never checked; every call returns a new ReplaceBgViewModel cast
        // to T.
        return (T) new ReplaceBgViewModel(this.replaceBgData);
    }
}
