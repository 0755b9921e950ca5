/*
 * Load-more trigger for the atmosphere list. It asks the view model for the page given by the
 * controller's current mMode, sends results to AtmosphereResultConsumer and errors to
 * AtmosphereErrorConsumer. The subscription is added to the controller's disposables. Only a
 * non-empty result advances mMode, so an empty or failed load leaves the next request on the same
 * page.
 */
package app.ui.atmosphere.callbacks;

import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.reactivex.internal.functions.Functions;

import io.reactivex.disposables.Disposable;

public final class AtmosphereLoader implements OnLoadMoreListener {
    public final AtmosphereController atmosphereController;

    public AtmosphereLoader(AtmosphereController controller) {
        this.atmosphereController = controller;
    }

    @Override
    public final void onLoadMore() {
        AtmosphereController controller = atmosphereController;
        // Captured when the request is made, so the result consumer sees the mode this request
        // used even if controller.mMode changes meanwhile.
        int i = controller.mMode;
        Disposable disposable = controller.getMViewModel()
                .loadMaterialsPage(i)
                .subscribe(new AtmosphereResultConsumer<>(controller, i),
                        new AtmosphereErrorConsumer<>(controller),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

        controller.disposables.add(disposable);
    }
}
