/*
 * Handles a failed frame page request. It marks the controller adapter's load-more module as
 * failed.
 */
package app.ui.frame.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController;

import io.reactivex.functions.Consumer;

public final class FrameErrorConsumer<T> implements Consumer {
    public final FrameController controller;

    public FrameErrorConsumer(FrameController frameController) {
        this.controller = frameController;
    }

    @Override
    public void accept(Object obj) {
        BaseQuickAdapter frameAdapter = this.controller.adapter;
        if (frameAdapter != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule p = frameAdapter.getLoadMoreModule();
            if (p != null) {
                // pageIndex is left unchanged, because only FrameDataConsumer advances it. The
                // next load-more request therefore asks for the same page again.
                p.loadMoreFail();
            }
        }
    }
}
