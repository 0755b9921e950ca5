/*
 * Replaces the frame list's view state with a freshly emitted list. The list is appended to the
 * controller's adapter, the whole adapter is notified, and the style and loading state are
 * refreshed.
 */
package app.ui.frame.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

public final class FrameListConsumer<T> implements Consumer {
    public final FrameController controller;

    public FrameListConsumer(FrameController frameController) {
        this.controller = frameController;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        BaseQuickAdapter frameAdapter = this.controller.adapter;
        if (frameAdapter != null) {
            // Unlike FrameDataConsumer, this consumer does not check for null or empty data, count
            // pages or touch the load-more module.
            frameAdapter.addData(list);
        }
        RecyclerView.Adapter frameAdapter2 = this.controller.adapter;
        if (frameAdapter2 != null) {
            frameAdapter2.notifyDataSetChanged();
        }
        // Clears the loading flag after the items are in the adapter, the same final step as the
        // non-empty path of FrameDataConsumer.
        this.controller.refreshStyle();
        this.controller.setLoading(false);
    }
}
