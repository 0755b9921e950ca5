package app.ui.viewmodel.replacebg;

import a0.s.b.o;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.background.online.BackgroundDataSource;

import org.jetbrains.annotations.NotNull;

public final class ReplaceBgViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public BackgroundDataSource replaceBgData;

    public ReplaceBgViewModelFactory(@NotNull BackgroundDataSource replaceBgDataInterface) {
        o.e(replaceBgDataInterface, "replaceBgDataInterface");
        this.replaceBgData = replaceBgDataInterface;
    }

    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        o.e(modelClass, "modelClass");
        // modelClass is never inspected, so every request yields a ReplaceBgViewModel sharing this
        // factory's data source. The unchecked cast fails only where a caller uses the result as
        // another type.
        return (T) new ReplaceBgViewModel(this.replaceBgData);
    }
}
