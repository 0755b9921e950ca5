/*
 * Runs when a download subscription starts and receives its Disposable. It marks the row's entity
 * as downloading and redraws that row. The failure consumer sets the same flag back to false for
 * the same position.
 */
package app.material.listener;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.material.R;
import com.sysalor.material.adapter.MaterialCenterAdapter;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class DownloadStartConsumer<T> implements Consumer<Disposable> {
    public final BaseMaterialCenterListFragment fragment;
    public final MaterialCenterMutipleEntity entity;
    public final int position;

    public DownloadStartConsumer(BaseMaterialCenterListFragment fragment, MaterialCenterMutipleEntity entity,
                                 int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void accept(Disposable disposable) {
        // Set before the redraw, so the flag is already true when updateDownloadStatus runs.
        this.entity.setDownloading(true);

        MaterialCenterAdapter adapter = fragment.adapter;

        // With no adapter yet, the flag still changes but nothing is redrawn.
        if (adapter != null) {
            RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedView(R.id.recycler_view);
            // Throws NullPointerException if the recycler view is not found; nothing in this
            // method catches it.
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
            adapter.updateDownloadStatus(recyclerView, this.position);
        }
    }
}
