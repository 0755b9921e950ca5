package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraFrameFragment;

import io.reactivex.internal.functions.Functions;

/**
 * Load-more callback. It requests the frame page numbered by pageIndex, and FramePageConsumer
 * advances pageIndex only after a non-empty page.
 */
public final class FrameLoadListener implements g.b.a.a.a.m.OnLoadMoreListener {
    public final CameraFrameFragment fragment;

    public FrameLoadListener(CameraFrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    public final void a() {
        CameraFrameFragment frameFragment = this.fragment;
        int pageIndex = frameFragment.pageIndex;
        x.a.y.b disposable = frameFragment.getViewModel().loadFrames(pageIndex).m(new FramePageConsumer<>(frameFragment, pageIndex), new FrameErrorConsumer<>(frameFragment), Functions.c, Functions.d);
        frameFragment.disposables.b(disposable);
    }
}
