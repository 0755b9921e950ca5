/*
 * Appends a list emitted by an RxJava stream to the theme fragment's adapter and then redraws the
 * whole list. Both steps are skipped while the fragment's adapter is null.
 */
package app.camera.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraThemeFragment;

import java.util.List;

public final class ThemeDataConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraThemeFragment fragment;

    public ThemeDataConsumer(CameraThemeFragment themeFragment) {
        this.fragment = themeFragment;
    }

    public void accept(Object obj) {
        List list = (List) obj;
        BaseQuickAdapter themeAdapter = this.fragment.adapter;
        if (themeAdapter != null) {
            // A null emission throws here, before the adapter receives anything.
            Intrinsics.checkNotNullExpressionValue(list, "it");
            themeAdapter.addData(list);
        }
        RecyclerView.Adapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
