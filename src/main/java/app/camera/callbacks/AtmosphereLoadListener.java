/*
 * Runs when the atmosphere list reaches its load-more point. It asks the fragment's view model for
 * the page at the fragment's current selectedIndex. A successful result goes to
 * AtmospherePageConsumer and an error goes to AtmosphereErrorConsumer.
 */
package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraAtmosphereFragment;

import io.reactivex.internal.functions.Functions;

public final class AtmosphereLoadListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
    public final CameraAtmosphereFragment fragment;

    public AtmosphereLoadListener(CameraAtmosphereFragment atmosphereFragment) {
        this.fragment = atmosphereFragment;
    }

    public final void onLoadMore() {
        CameraAtmosphereFragment atmosphereFragment = this.fragment;
        // The index is captured here and also handed to the page consumer. The fragment's counter
        // only moves once a non-empty page arrives, so a failed request leaves it at the same
        // value for the next attempt.
        int selectedIndex = atmosphereFragment.selectedIndex;
        io.reactivex.disposables.Disposable disposable = atmosphereFragment.getViewModel().loadMaterialsPage(selectedIndex).subscribe(new AtmospherePageConsumer<>(atmosphereFragment, selectedIndex), new AtmosphereErrorConsumer<>(atmosphereFragment), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Keeping the subscription in the fragment's disposables ties the request's lifetime to
        // the fragment.
        atmosphereFragment.disposables.add(disposable);
    }
}
