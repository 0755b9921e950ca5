package app.camera.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.insunny.camera.ui.fragment.CameraFrameFragment;

/**
 * On a failed load, pageIndex is left unchanged. The next load-more therefore requests the same
 * page again.
 */
public final class FrameErrorConsumer<T> implements x.a.a0.Consumer {
    public final CameraFrameFragment fragment;

    public FrameErrorConsumer(CameraFrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    public void accept(Object obj) {
        Throwable it = (Throwable) obj;
        BaseQuickAdapter frameAdapter = this.fragment.materialAdapter;
        if (frameAdapter != null) {
            g.b.a.a.a.a.BaseLoadMoreModule loadMoreModule = frameAdapter.p();
            if (loadMoreModule != null) {
                loadMoreModule.h();
            }
        }
    }
}
