/*
 * Holds the background data source handed in at construction in a public field. The field lasts as
 * long as this view model, and a null source is rejected.
 */
package app.ui.viewmodel.replacebg;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;

import app.background.online.BackgroundDataSource;

import org.jetbrains.annotations.NotNull;

public final class ReplaceBgViewModel extends ViewModel {

    public BackgroundDataSource replaceBgData;

    public ReplaceBgViewModel(@NotNull BackgroundDataSource replaceBgDataInterface) {
        Intrinsics.checkNotNullParameter(replaceBgDataInterface, "replaceBgDataInterface");
        replaceBgData = replaceBgDataInterface;
    }
}
