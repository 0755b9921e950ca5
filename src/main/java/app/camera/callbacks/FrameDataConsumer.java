/*
 * Appends a list emitted by an RxJava stream to the frame fragment's material adapter and then
 * redraws the whole list. Both steps read materialAdapter at call time and are skipped while it is
 * null.
 */
package app.camera.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraFrameFragment;

import java.util.List;

public final class FrameDataConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraFrameFragment fragment;

    public FrameDataConsumer(CameraFrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    public void accept(Object obj) {
        List list = (List) obj;
        BaseQuickAdapter frameAdapter = this.fragment.materialAdapter;
        if (frameAdapter != null) {
            // A null emission throws here, before anything is appended.
            Intrinsics.checkNotNullExpressionValue(list, "it");
            frameAdapter.addData(list);
        }
        RecyclerView.Adapter adapter = this.fragment.materialAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
