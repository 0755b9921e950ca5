/*
 * Appends a list emitted by an RxJava stream to the atmosphere fragment's adapter and then redraws
 * the whole list. The adapter field is read at call time, so if the fragment has no adapter yet,
 * nothing is added or redrawn.
 */
package app.camera.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraAtmosphereFragment;

import java.util.List;

public final class AtmosphereDataConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraAtmosphereFragment fragment;

    public AtmosphereDataConsumer(CameraAtmosphereFragment atmosphereFragment) {
        this.fragment = atmosphereFragment;
    }

    public void accept(Object obj) {
        List list = (List) obj;
        BaseQuickAdapter atmosphereAdapter = this.fragment.adapter;
        if (atmosphereAdapter != null) {
            // Throws at once if the emitted list is null, before the adapter is touched.
            Intrinsics.checkNotNullExpressionValue(list, "it");
            atmosphereAdapter.addData(list);
        }
        RecyclerView.Adapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
