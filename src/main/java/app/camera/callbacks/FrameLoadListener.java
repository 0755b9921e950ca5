/*
 * Runs when the frame list reaches its load-more point. It requests the page at the fragment's
 * current pageIndex from the view model. Results go to FramePageConsumer and errors go to
 * FrameErrorConsumer.
 */
package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraFrameFragment;

import io.reactivex.internal.functions.Functions;

public final class FrameLoadListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
    public final CameraFrameFragment fragment;

    public FrameLoadListener(CameraFrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    public final void onLoadMore() {
        CameraFrameFragment frameFragment = this.fragment;
        // pageIndex is only incremented by FramePageConsumer after a non-empty page, so a failed
        // request repeats the same index.
        int pageIndex = frameFragment.pageIndex;
        io.reactivex.disposables.Disposable disposable = frameFragment.getViewModel().loadFramePage(pageIndex).subscribe(new FramePageConsumer<>(frameFragment, pageIndex), new FrameErrorConsumer<>(frameFragment), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Registering the subscription with the fragment's disposables ties it to the fragment's
        // lifetime.
        frameFragment.disposables.add(disposable);
    }
}
