/*
 * Runs when the theme list reaches its load-more point. It asks the theme view model for materials
 * at the fragment's initialIndex. Results go to ThemePageConsumer and errors go to
 * ThemeFragmentErrorConsumer.
 */
package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment;

import io.reactivex.internal.functions.Functions;

public final class ThemeLoadListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
    public final CameraThemeFragment fragment;

    public ThemeLoadListener(CameraThemeFragment themeFragment) {
        this.fragment = themeFragment;
    }

    public final void onLoadMore() {
        CameraThemeFragment themeFragment = this.fragment;
        // initialIndex only advances in ThemePageConsumer after a non-empty page, so an error
        // leaves the same index for the next try.
        int pageIndex = themeFragment.initialIndex;
        io.reactivex.disposables.Disposable disposable = themeFragment.getThemeViewModel().getThemeMaterials(pageIndex).subscribe(new ThemePageConsumer<>(themeFragment, pageIndex), new ThemeFragmentErrorConsumer<>(themeFragment), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The subscription is kept in the fragment's disposables so its lifetime follows the
        // fragment.
        themeFragment.disposables.add(disposable);
    }
}
