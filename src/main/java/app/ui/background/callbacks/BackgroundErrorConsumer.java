/*
 * Error handler for a background title page request. It splits errors into two outcomes on the
 * title adapter's load-more module. Neither outcome changes the controller's page counter, so a
 * later request repeats the same page.
 */
package app.ui.background.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import io.reactivex.functions.Consumer;

public final class BackgroundErrorConsumer<T> implements Consumer {
    public final BackgroundController backgroundController;

    public BackgroundErrorConsumer(BackgroundController backgroundController) {
        this.backgroundController = backgroundController;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // A NullPointerException is treated like an empty page: load-more ends and keeps its end
        // footer. Any other Throwable marks the load as failed instead.
        if (th instanceof NullPointerException) {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                BaseLoadMoreModule loadMoreModule = titleAdapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(false);
                }
            }
        } else {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                BaseLoadMoreModule loadMoreModule = titleAdapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreFail();
                }
            }
        }
    }
}
