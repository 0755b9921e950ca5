/*
 * Handles one page of theme materials delivered by an RxJava stream. A null or empty page ends
 * load-more paging on the theme adapter. A non-empty page is appended, the controller's page
 * counter advanced, load-more marked complete, and the status style and scroll position refreshed.
 */
package app.theme.controller;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class ThemeDataConsumer<T> implements Consumer {
    public final ThemeController controller;
    public final int loadType;

    public ThemeDataConsumer(ThemeController controller, int loadType) {
        this.controller = controller;
        this.loadType = loadType;
    }

    @Override
    public void accept(Object accept) {
        List it = (List) accept;
        // An empty result is treated as the last page, so the counter is not advanced.
        if (it == null || it.isEmpty()) {
            BaseQuickAdapter baseQuickAdapter = controller.themeAdapter;
            if (baseQuickAdapter != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule p = baseQuickAdapter.getLoadMoreModule();
                if (p != null) {
                    p.loadMoreEnd(false);
                }
            }
        } else {
            BaseQuickAdapter baseQuickAdapter2 = controller.themeAdapter;
            if (baseQuickAdapter2 != null) {
                baseQuickAdapter2.addData(it);
            }
            RecyclerView.Adapter materialAdapter;
            // Only page 1 forces a full redraw; later pages rely on addData alone.
            if (loadType == 1) {
                materialAdapter = controller.themeAdapter;
                if (materialAdapter != null) {
                    materialAdapter.notifyDataSetChanged();
                }
            }
            // The next onLoadMore reads this counter, so after a page with value 1 loads, the
            // following request asks for page 2.
            controller.pageIndex++;
            BaseQuickAdapter baseQuickAdapter3 = controller.themeAdapter;
            if (baseQuickAdapter3 != null) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule p = baseQuickAdapter3.getLoadMoreModule();
                if (p != null) {
                    p.loadMoreComplete();
                }
            }
            controller.updateStatusStyle();
            controller.scrollToTheme(false);
        }
    }
}
