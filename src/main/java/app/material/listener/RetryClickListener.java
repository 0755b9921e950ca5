/*
 * Click handler for a retry. It switches the adapter's empty view to the load layout, then reloads
 * the page number the fragment holds.
 */
package app.material.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.material.R;
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final BaseMaterialCenterListFragment fragment;

    public RetryClickListener(BaseMaterialCenterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BaseQuickAdapter adapter = this.fragment.adapter;

        // Skipped when the adapter is null; the reload still runs.
        if (adapter != null)
            adapter.setEmptyView(R.layout.material_layout_list_empty_load_view);

        BaseMaterialCenterListFragment fragment = this.fragment;
        // Reloads the fragment's current page rather than the first page.
        fragment.loadData(fragment.page);
    }
}
