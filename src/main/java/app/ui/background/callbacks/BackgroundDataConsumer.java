/*
 * Handles one page of background titles from an Rx stream. An empty page ends the title adapter's
 * load-more. A non-empty page is appended to the title adapter and advances the controller's page
 * counter for the next BackgroundLoader request. It then completes load-more and redraws the
 * view-pager adapter so its pages follow the new titles.
 */
package app.ui.background.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.util.ListUtil;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;

import java.util.List;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import io.reactivex.functions.Consumer;

public final class BackgroundDataConsumer<T> implements Consumer {
    public final BackgroundController backgroundController;

    public BackgroundDataConsumer(BackgroundController controller) {
        this.backgroundController = controller;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        // ListUtil.isEmpty decides which branch runs, so how a null list is treated depends on
        // that helper. A null that reaches the else branch makes the check below throw.
        boolean empty = ListUtil.isEmpty(list);
        RecyclerView.Adapter recyclerAdapter;
        if (empty) {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                BaseLoadMoreModule loadMoreModule = titleAdapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(false);
                }
            }
        } else {
            BaseQuickAdapter titleAdapter = backgroundController.titleAdapter;
            if (titleAdapter != null) {
                Intrinsics.checkNotNullExpressionValue(list, "list");
                titleAdapter.addData(list);
            }

            BackgroundController controller = backgroundController;
            // The page is widened to long, incremented, then narrowed back to int, which wraps
            // exactly like a plain int increment. For example, page 2 becomes 3.
            long j = (long) controller.page;
            controller.page = (int) (j + 1);
            BaseQuickAdapter titleAdapter_end = controller.titleAdapter;
            if (titleAdapter_end != null) {
                BaseLoadMoreModule loadMoreModule = titleAdapter_end.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreComplete();
                }
            }

            // Only the view-pager adapter is fully redrawn. The title adapter relies on addData
            // alone.
            recyclerAdapter = backgroundController.viewPagerAdapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
