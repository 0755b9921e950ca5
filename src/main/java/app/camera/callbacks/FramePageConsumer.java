/*
 * Handles one page of frame materials. A null or empty page tells the load-more module that no
 * more data exists. Otherwise the items are appended, with a full redraw only for page 1. The
 * fragment's pageIndex is then advanced and loading is marked complete, so another page can be
 * requested.
 */
package app.camera.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraFrameFragment;

import java.util.Collection;
import java.util.List;

public final class FramePageConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraFrameFragment fragment;
    /**
     * The page index this request used, supplied by FrameLoadListener.
     */
    public final int pageType;

    public FramePageConsumer(CameraFrameFragment frameFragment, int i) {
        this.fragment = frameFragment;
        this.pageType = i;
    }

    public void accept(Object obj) {
        Collection pageItems = (List) obj;
        // On this path pageIndex stays unchanged, and loadMoreEnd(false) stops further load-more
        // callbacks.
        if (pageItems == null || pageItems.isEmpty()) {
            BaseQuickAdapter frameAdapter2 = this.fragment.materialAdapter;
            if (frameAdapter2 != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = frameAdapter2.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(false);
                }
            }
            return;
        }
        BaseQuickAdapter frameAdapter = this.fragment.materialAdapter;
        if (frameAdapter != null) {
            frameAdapter.addData(pageItems);
        }
        // Page 1 forces notifyDataSetChanged; for example, page 3 is only appended through
        // addData.
        if (this.pageType == 1) {
            RecyclerView.Adapter frameAdapter3 = this.fragment.materialAdapter;
            if (frameAdapter3 != null) {
                frameAdapter3.notifyDataSetChanged();
            }
        }
        CameraFrameFragment frameFragment = this.fragment;
        // The next onLoadMore reads this value; after page 3 succeeds it requests page 4.
        frameFragment.pageIndex++;
        BaseQuickAdapter frameAdapter4 = frameFragment.materialAdapter;
        if (frameAdapter4 != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule2 = frameAdapter4.getLoadMoreModule();
            if (loadMoreModule2 != null) {
                loadMoreModule2.loadMoreComplete();
            }
        }
    }
}
