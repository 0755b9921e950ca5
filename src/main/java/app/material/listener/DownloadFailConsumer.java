/*
 * Handles a failed download for one list row. It clears the row's downloading flag, redraws that
 * row and shows a long toast at the bottom. The fragment, entity and position are fixed at
 * construction, so each instance serves one row.
 */
package app.material.listener;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.material.R;
import com.sysalor.material.adapter.MaterialCenterAdapter;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment;
import com.sysalor.material.util.ToastUtil;

import io.reactivex.functions.Consumer;

public final class DownloadFailConsumer<T> implements Consumer<Throwable> {
    /**
     * Supplies the adapter and the recycler view. The adapter may be null, and then no redraw
     * happens.
     */
    public final BaseMaterialCenterListFragment fragment;
    public final MaterialCenterMutipleEntity entity;
    /**
     * Adapter index of the row to redraw; it has to match the entity's place in the list.
     */
    public final int position;

    public DownloadFailConsumer(BaseMaterialCenterListFragment fragment, MaterialCenterMutipleEntity entity,
                                int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void accept(Throwable throwable) {
        // Any exception in these steps is logged. If the redraw throws, the toast is still shown
        // from the catch block.
        try {
            throwable.printStackTrace();
            // The flag is cleared first, so it is already false when the row is redrawn.
            entity.setDownloading(false);
            MaterialCenterAdapter adapter = fragment.adapter;

            if (adapter != null) {
                RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.recycler_view);
                // Throws when the cached lookup returns null, and that exception lands in the
                // catch block below.
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
                adapter.updateDownloadStatus(recyclerView, this.position);
            }

            ToastUtil.longBottom(R.string.download_fail_tips);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.longBottom(R.string.download_fail_tips);
        }
    }
}
