package app.ui.background.callbacks;

import a0.s.b.o;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.util.ListUtil;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import java.util.List;

import g.b.a.a.a.a.a;

import x.a.a0.g_2;

/**
 * Handles one page of background titles. An empty list leaves the page counter and the contents
 * unchanged.
 */
public final class BackgroundDataConsumer<T> implements g_2 {
    public final BackgroundController backgroundController;

    public BackgroundDataConsumer(BackgroundController controller) {
        this.backgroundController = controller;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        boolean empty = ListUtil.isEmpty(list);
        RecyclerView.Adapter recyclerAdapter;
        if (empty) {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                a loadMoreModule = titleAdapter.p();
                if (loadMoreModule != null) {
                    a.g(loadMoreModule, false, 1, null);
                }
            }
        } else {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                o.d(list, "list");
                titleAdapter.e(list);
            }

            BackgroundController controller = backgroundController;
            // Widened to long before one is added, so page 3 becomes 4. Only a non-empty result
            // reaches this point.
            long j = (long) controller.page;
            controller.page = (int) (j + 1);
            BaseQuickAdapter titleAdapter_end = controller.titleAdapter;
            if (titleAdapter_end != null) {
                a loadMoreModule = titleAdapter_end.p();
                if (loadMoreModule != null) {
                    loadMoreModule.f();
                }
            }

            // recyclerAdapter is refreshed only after titles were added.
            recyclerAdapter = backgroundController.recyclerAdapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
