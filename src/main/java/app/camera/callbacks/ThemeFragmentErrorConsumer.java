package app.camera.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment;

/**
 * Reacts to an error by calling h() on the adapter's p() module; the error value itself is never
 * read.
 */
public final class ThemeFragmentErrorConsumer<T> implements x.a.a0.g_2 {
    public final CameraThemeFragment fragment;

    public ThemeFragmentErrorConsumer(CameraThemeFragment cameraThemeFragment) {
        this.fragment = cameraThemeFragment;
    }

    @Override // x.a.a0.g_2
    public void accept(Object error) {
        g.b.a.a.a.a.a module;
        BaseQuickAdapter baseQuickAdapter = this.fragment.adapter;
        // Does nothing when the fragment has no adapter yet or p() returns null.
        if (baseQuickAdapter != null && (module = baseQuickAdapter.p()) != null) {
            module.h();
        }
    }
}
