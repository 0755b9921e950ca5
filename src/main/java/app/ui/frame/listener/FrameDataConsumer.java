/*
 * Receives one page of frames for paged loading, started by FrameLoadRunnable. A non-empty page is
 * appended, the controller's pageIndex is advanced and the load-more footer is completed. A null
 * or empty page ends load-more instead.
 */
package app.ui.frame.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController;

import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class FrameDataConsumer<T> implements Consumer {
    public final FrameController controller;
    /**
     * The page number the request was made for; FrameLoadRunnable passes the controller's
     * pageIndex at request time.
     */
    public final int mode;

    public FrameDataConsumer(FrameController frameController, int i) {
        this.controller = frameController;
        this.mode = i;
    }

    @Override
    public void accept(Object obj) {
        Collection data = (List) obj;
        boolean z = true;
        // A null list and an empty list are treated alike, so both take the end-of-loading branch.
        if (data == null || data.isEmpty()) {
            z = false;
        }
        if (!z) {
            // Nothing more to load
            BaseQuickAdapter frameAdapter = this.controller.adapter;
            if (frameAdapter != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule p = frameAdapter.getLoadMoreModule();
                if (p != null) {
                    // Ends loading with no further pages. On this branch pageIndex is not
                    // advanced, and neither refreshStyle nor setLoading(false) is called.
                    p.loadMoreEnd(false);
                }
            }
        } else {
            BaseQuickAdapter frameAdapter2 = this.controller.adapter;
            if (frameAdapter2 != null) {
                frameAdapter2.addData(data);
            }
            // Only the first page triggers a full notifyDataSetChanged after addData; later pages
            // rely on the adapter's own append notification.
            if (this.mode == 1) {
                RecyclerView.Adapter frameAdapter3 = this.controller.adapter;
                if (frameAdapter3 != null) {
                    frameAdapter3.notifyDataSetChanged();
                }
            }
            // Advanced only after data arrived, so the next load-more asks for the following page.
            // For example, page 1 loads, pageIndex becomes 2, and the next onLoadMore requests
            // page 2.
            this.controller.pageIndex++;
            BaseQuickAdapter frameAdapter4 = this.controller.adapter;
            if (frameAdapter4 != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule p2 = frameAdapter4.getLoadMoreModule();
                if (p2 != null) {
                    p2.loadMoreComplete();
                }
            }
            this.controller.refreshStyle();
            this.controller.setLoading(false);
        }
    }
}
