package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraAtmosphereFragment;

import io.reactivex.internal.functions.Functions;

/**
 * Load-more callback. It requests the atmosphere page numbered by the fragment's selectedIndex.
 */
public final class AtmosphereLoadListener implements g.b.a.a.a.m.OnLoadMoreListener {
    public final CameraAtmosphereFragment fragment;

    public AtmosphereLoadListener(CameraAtmosphereFragment atmosphereFragment) {
        this.fragment = atmosphereFragment;
    }

    public final void a() {
        CameraAtmosphereFragment atmosphereFragment = this.fragment;
        // The index is captured now. AtmospherePageConsumer advances selectedIndex only after this
        // page arrives non-empty.
        int selectedIndex = atmosphereFragment.selectedIndex;
        x.a.y.b disposable = atmosphereFragment.getViewModel().loadAtmospheres(selectedIndex).m(new AtmospherePageConsumer<>(atmosphereFragment, selectedIndex), new AtmosphereErrorConsumer<>(atmosphereFragment), Functions.c, Functions.d);
        atmosphereFragment.disposables.b(disposable);
    }
}
