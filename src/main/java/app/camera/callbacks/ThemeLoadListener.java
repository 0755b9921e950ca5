package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment;

import io.reactivex.internal.functions.Functions;

public final class ThemeLoadListener implements g.b.a.a.a.m.OnLoadMoreListener {
    public final CameraThemeFragment fragment;

    public ThemeLoadListener(CameraThemeFragment themeFragment) {
        this.fragment = themeFragment;
    }

    /**
     * Load-more callback for themes. initialIndex serves as the next page number.
     */
    public final void a() {
        CameraThemeFragment themeFragment = this.fragment;
        // Captured now. ThemePageConsumer advances initialIndex only after this page arrives
        // non-empty.
        int pageIndex = themeFragment.initialIndex;
        x.a.y.b disposable = themeFragment.getThemeViewModel().loadThemes(pageIndex).m(new ThemePageConsumer<>(themeFragment, pageIndex), new ThemeFragmentErrorConsumer<>(themeFragment), Functions.c, Functions.d);
        themeFragment.disposables.b(disposable);
    }
}
