/*
 * Handles one loaded page of atmosphere items. A null or empty page ends load-more. A non-empty
 * page is appended, the controller's mMode counter is advanced by one, load-more is marked
 * complete, and the controller refreshes its status views and list. loadMode holds the mMode value
 * the request was sent with, fixed at construction.
 */
package app.ui.atmosphere.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;

import java.util.List;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import io.reactivex.functions.Consumer;

public final class AtmosphereResultConsumer<T> implements Consumer {
    public final AtmosphereController atmosphereController;
    public final int loadMode;

    public AtmosphereResultConsumer(AtmosphereController controller, int i) {
        this.atmosphereController = controller;
        this.loadMode = i;
    }

    @Override
    public void accept(Object list) {
        List it = (List) list;
        boolean z = true;
        // z is true only for a non-null, non-empty list, and z ^ true is its negation. So the
        // first branch handles null or empty pages.
        if (!(it != null && !it.isEmpty())) {
            z = false;
        }
        if (z ^ true) {
            BaseQuickAdapter adapter = this.atmosphereController.mAdapter;
            if (adapter != null) {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    // loadMoreEnd(false) records that no further pages exist. Passing false keeps
                    // the end footer visible instead of removing it.
                    loadMoreModule.loadMoreEnd(false);
                }
            }
        }
        else {
            BaseQuickAdapter adapter = this.atmosphereController.mAdapter;
            if (adapter != null) {
                adapter.addData((List) it);
            }
            // A full notifyDataSetChanged runs only when the request was made with mMode equal to
            // 1. For other pages the list relies on addData alone.
            if (this.loadMode == 1) {
                RecyclerView.Adapter recyclerAdapter = this.atmosphereController.mAdapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
            AtmosphereController controller = this.atmosphereController;
            int mode = controller.mMode;
            // mMode advances only here, after a non-empty page, so the next AtmosphereLoader
            // request asks for the following value. For example, after a page loaded with mMode 3,
            // the next request uses 4.
            int begin_mode = mode + 1;
            controller.mMode = begin_mode;
            BaseQuickAdapter adapter2 = controller.mAdapter;
            if (adapter2 != null) {
                BaseLoadMoreModule loadMoreModule = adapter2.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreComplete();
                }
            }
            this.atmosphereController.refreshStatusViews();
            this.atmosphereController.refreshList(false);
        }
    }
}
