/*
 * Appends a freshly emitted list of filters to the controller's filter adapter. It then refreshes
 * the style views and scrolls to the current filter, passing false.
 */
package app.ui.filter.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.filter.FilterController;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class FilterListConsumer<T> implements Consumer {
    public final FilterController controller;

    public FilterListConsumer(FilterController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        BaseQuickAdapter filterAdapter = this.controller.filterAdapter;
        if (filterAdapter != null) {
            filterAdapter.addData(list);
        }
        // Both the style refresh and the scroll come after addData, so they see the appended
        // items. They run even when the adapter is null.
        this.controller.applyStyleViews();
        this.controller.scrollToFilter(false);
    }
}
