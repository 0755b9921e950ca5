/*
 * Error handler for theme page loads that marks the theme adapter's load-more as failed, leaving
 * pageIndex unchanged so the next load-more asks for the same page again.
 */
package app.theme.controller;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController;

import io.reactivex.functions.Consumer;

public final class ThemeErrorConsumer<T> implements Consumer {
    public final ThemeController controller;

    public ThemeErrorConsumer(ThemeController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object obj) {
        // Nothing happens when the adapter or its load-more module is null.
        BaseQuickAdapter baseQuickAdapter = controller.themeAdapter;
        if (baseQuickAdapter != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule p = baseQuickAdapter.getLoadMoreModule();
            if (p != null) {
                p.loadMoreFail();
            }
        }
    }
}
