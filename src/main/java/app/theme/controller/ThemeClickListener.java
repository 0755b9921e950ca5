/*
 * Click handler that clears the current theme choice: it passes null to the presenter's setTheme,
 * calls unSelectAll on the theme adapter with the cached theme list view, then refreshes the
 * status style and dispatches event 18 through the controller.
 */
package app.theme.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.theme.ThemeController;

import app.beauty.facade.BeautyFacade;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeController controller;

    public ThemeClickListener(ThemeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The presenter and adapter steps are each skipped when their controller field is null,
        // but the last two calls always run.
        BeautyFacade presenter = controller.presenter;
        if (presenter != null) {
            presenter.setTheme(null);
        }
        MaterialAdapter adapter = controller.themeAdapter;
        if (adapter != null) {
            RecyclerView recyclerView = (RecyclerView) controller.getCachedView(R.id.rv_theme_list);
            adapter.unSelectAll(recyclerView);
        }
        controller.updateStatusStyle();
        controller.dispatchEvent(18);
    }
}
