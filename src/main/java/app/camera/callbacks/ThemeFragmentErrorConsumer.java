/*
 * Acts as an RxJava error callback for a camera theme fragment, turning any incoming error into a
 * load-more failure on the fragment's adapter.
 */
package app.camera.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment;

public final class ThemeFragmentErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraThemeFragment fragment;

    public ThemeFragmentErrorConsumer(CameraThemeFragment cameraThemeFragment) {
        this.fragment = cameraThemeFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object error) {
        com.chad.library.adapter.base.module.BaseLoadMoreModule module;
        BaseQuickAdapter baseQuickAdapter = this.fragment.adapter;
        // The error value itself is ignored, and a null adapter or a missing load-more module
        // makes the call a no-op.
        if (baseQuickAdapter != null && (module = baseQuickAdapter.getLoadMoreModule()) != null) {
            module.loadMoreFail();
        }
    }
}
