/*
 * Load-more listener that fetches the theme materials page at the controller's current pageIndex
 * from the view model, sending results to the paged data handler and failures to the error
 * handler; the completion and subscription callbacks are empty.
 */
package app.theme.controller;

import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.reactivex.internal.functions.Functions;

public final class ThemeLoader implements OnLoadMoreListener {

    public final ThemeController controller;

    public ThemeLoader(ThemeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLoadMore() {
        // The page number is read once and also passed as loadType, so page 1 triggers a full
        // redraw in the data handler.
        int pageIndex = controller.pageIndex;
        // Loads the current page; the subscription is kept so the controller can dispose it
        io.reactivex.disposables.Disposable disposable = controller.getViewModel().getThemeMaterials(pageIndex).subscribe(new ThemeDataConsumer<>(controller, pageIndex), new ThemeErrorConsumer<>(controller), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        controller.disposables.add(disposable);
    }
}
