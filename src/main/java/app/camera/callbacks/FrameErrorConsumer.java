/*
 * Error callback for a frame page request. It marks the material adapter's load-more footer as
 * failed. The Throwable is not examined.
 */
package app.camera.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraFrameFragment;

public final class FrameErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final CameraFrameFragment fragment;

    public FrameErrorConsumer(CameraFrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    public void accept(Object obj) {
        Throwable it = (Throwable) obj;
        BaseQuickAdapter frameAdapter = this.fragment.materialAdapter;
        // A missing adapter or load-more module means the failure changes nothing on screen.
        if (frameAdapter != null) {
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = frameAdapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        }
    }
}
