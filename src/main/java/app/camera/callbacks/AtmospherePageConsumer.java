/*
 * Handles one page of atmosphere materials returned for a load-more request. A null or empty page
 * ends paging on the adapter's load-more module. Otherwise the items are appended, and the first
 * page also forces a full redraw. The fragment's selectedIndex is then advanced and the load-more
 * state is set back to complete, so the next scroll can fetch the following page.
 */
package app.camera.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraAtmosphereFragment;

import java.util.Collection;
import java.util.List;

public final class AtmospherePageConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraAtmosphereFragment fragment;
    /**
     * The index the request was made with, as passed in by AtmosphereLoadListener.
     */
    public final int pageType;

    public AtmospherePageConsumer(CameraAtmosphereFragment atmosphereFragment, int i) {
        this.fragment = atmosphereFragment;
        this.pageType = i;
    }

    public void accept(Object obj) {
        Collection pageItems = (List) obj;
        // loadMoreEnd(false) stops further load-more callbacks, and selectedIndex is not advanced
        // on this path.
        if (pageItems == null || pageItems.isEmpty()) {
            BaseQuickAdapter atmosphereAdapter2 = this.fragment.adapter;
            if (atmosphereAdapter2 != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = atmosphereAdapter2.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(false);
                }
            }
            return;
        }
        BaseQuickAdapter atmosphereAdapter = this.fragment.adapter;
        if (atmosphereAdapter != null) {
            atmosphereAdapter.addData(pageItems);
        }
        // Only the request for index 1 forces notifyDataSetChanged; later pages rely on addData
        // alone. For example, index 1 appends and redraws everything, while index 2 only appends.
        if (this.pageType == 1) {
            RecyclerView.Adapter atmosphereAdapter3 = this.fragment.adapter;
            if (atmosphereAdapter3 != null) {
                atmosphereAdapter3.notifyDataSetChanged();
            }
        }
        CameraAtmosphereFragment atmosphereFragment = this.fragment;
        // This is the counter the next onLoadMore reads, so after page 1 succeeds the next request
        // asks for page 2.
        atmosphereFragment.selectedIndex++;
        BaseQuickAdapter atmosphereAdapter4 = atmosphereFragment.adapter;
        if (atmosphereAdapter4 != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule2 = atmosphereAdapter4.getLoadMoreModule();
            if (loadMoreModule2 != null) {
                loadMoreModule2.loadMoreComplete();
            }
        }
    }
}
