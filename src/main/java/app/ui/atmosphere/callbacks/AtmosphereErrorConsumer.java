/*
 * Error handler for an atmosphere page request. It ignores the content of the Throwable and only
 * puts the adapter's load-more footer into its failed state.
 */
package app.ui.atmosphere.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import io.reactivex.functions.Consumer;

public final class AtmosphereErrorConsumer<T> implements Consumer {
    public final AtmosphereController atmosphereController;

    public AtmosphereErrorConsumer(AtmosphereController controller) {
        this.atmosphereController = controller;
    }

    @Override
    public void accept(Object obj) {
        Throwable it = (Throwable) obj;
        BaseQuickAdapter adapter = this.atmosphereController.mAdapter;
        if (adapter != null) {
            // When the adapter or its load-more module is null, nothing happens and the error is
            // dropped. mMode is not advanced, so the next request asks for the same page.
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        }
    }
}
