/*
 * Receives a list of atmosphere items from an Rx stream and appends it to the controller's
 * adapter. It then forces a full redraw of the list and has the controller refresh its status
 * views and its list with false.
 */
package app.ui.atmosphere.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.atmosphere.AtmosphereController;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class AtmosphereDataConsumer<T> implements Consumer {
    public final AtmosphereController atmosphereController;

    public AtmosphereDataConsumer(AtmosphereController atmosphereController) {
        this.atmosphereController = atmosphereController;
    }

    @Override
    public void accept(Object obj) {
        // If the stream emits anything other than a List, this cast throws ClassCastException.
        List it = (List) obj;
        BaseQuickAdapter adapter = atmosphereController.mAdapter;
        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            adapter.addData(it);
        }
        RecyclerView.Adapter recyclerAdapter = atmosphereController.mAdapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
        atmosphereController.refreshStatusViews();
        atmosphereController.refreshList(false);
    }
}
