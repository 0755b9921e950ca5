/*
 * Handles one page of theme materials. A null or empty page ends load-more on the adapter.
 * Otherwise the items are appended, and the first page also forces a full redraw. The fragment's
 * initialIndex is then advanced and loading is marked complete, so the next scroll fetches the
 * following page.
 */
package app.camera.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment;

import java.util.Collection;
import java.util.List;

public final class ThemePageConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraThemeFragment fragment;
    /**
     * The index this request used, as passed in by ThemeLoadListener.
     */
    public final int pageType;

    public ThemePageConsumer(CameraThemeFragment themeFragment, int i) {
        this.fragment = themeFragment;
        this.pageType = i;
    }

    public void accept(Object obj) {
        Collection pageItems = (List) obj;
        // loadMoreEnd(false) stops further load-more callbacks, and initialIndex is left unchanged
        // on this path.
        if (pageItems == null || pageItems.isEmpty()) {
            BaseQuickAdapter themeAdapter2 = this.fragment.adapter;
            if (themeAdapter2 != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = themeAdapter2.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(false);
                }
            }
            return;
        }
        BaseQuickAdapter themeAdapter = this.fragment.adapter;
        if (themeAdapter != null) {
            themeAdapter.addData(pageItems);
        }
        // Only index 1 forces notifyDataSetChanged; for example, index 2 is merely appended
        // through addData.
        if (this.pageType == 1) {
            RecyclerView.Adapter themeAdapter3 = this.fragment.adapter;
            if (themeAdapter3 != null) {
                themeAdapter3.notifyDataSetChanged();
            }
        }
        CameraThemeFragment themeFragment = this.fragment;
        // Becomes the index of the next request; after index 1 succeeds, the next onLoadMore asks
        // for 2.
        themeFragment.initialIndex++;
        BaseQuickAdapter themeAdapter4 = themeFragment.adapter;
        if (themeAdapter4 != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule2 = themeAdapter4.getLoadMoreModule();
            if (loadMoreModule2 != null) {
                loadMoreModule2.loadMoreComplete();
            }
        }
    }
}
