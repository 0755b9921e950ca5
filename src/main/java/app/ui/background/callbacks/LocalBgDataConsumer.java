/*
 * Appends a list of local background entries, emitted by an Rx stream, to the local background
 * fragment's adapter. It does nothing when the adapter is null.
 */
package app.ui.background.callbacks;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.background.LocalBgFragment;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class LocalBgDataConsumer<T> implements Consumer<T> {
    public final LocalBgFragment localBgFragment;

    public LocalBgDataConsumer(LocalBgFragment fragment) {
        this.localBgFragment = fragment;
    }

    @Override
    public void accept(T obj) {
        // Although typed T, the emitted value must be a List, or this cast throws
        // ClassCastException.
        List entityList = (List) obj;
        BaseQuickAdapter adapter = this.localBgFragment.getAdapter();

        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(entityList, "it");
            adapter.addData(entityList);
        }

    }
}
