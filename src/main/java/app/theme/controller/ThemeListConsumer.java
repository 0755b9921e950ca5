/*
 * Consumer for a list of themes that appends it to the controller's theme adapter, forces a full
 * redraw, then refreshes the status style and scrolls to the theme. Unlike the paged handler, it
 * changes neither pageIndex nor the load-more state, and it has no empty-list branch.
 */
package app.theme.controller;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class ThemeListConsumer<T> implements Consumer {
    public final ThemeController controller;

    public ThemeListConsumer(ThemeController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object obj) {
        List it = (List) obj;
        BaseQuickAdapter baseQuickAdapter = controller.themeAdapter;
        if (baseQuickAdapter != null) {
            baseQuickAdapter.addData(it);
        }
        RecyclerView.Adapter adapter = controller.themeAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        controller.updateStatusStyle();
        controller.scrollToTheme(false);
    }
}
