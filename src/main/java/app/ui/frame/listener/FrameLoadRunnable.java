/*
 * Requests the frame page at the controller's current pageIndex whenever the list asks for more.
 */
package app.ui.frame.listener;

import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.reactivex.internal.functions.Functions;

/**
 * Loads the frame page the controller is currently at.
 */
public final class FrameLoadRunnable implements OnLoadMoreListener {
    public final FrameController controller;

    public FrameLoadRunnable(FrameController frameController) {
        this.controller = frameController;
    }

    @Override
    public final void onLoadMore() {
        FrameController frameController = this.controller;
        // The index is read once at call time. The same value goes to loadFramePage and to
        // FrameDataConsumer, so the consumer knows which page it received.
        int i = frameController.pageIndex;
        io.reactivex.disposables.Disposable m = frameController.getViewModel().loadFramePage(i).subscribe(new FrameDataConsumer<>(frameController, i), new FrameErrorConsumer<>(frameController), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The subscription is kept in the controller's disposables, so it can be disposed together
        // with the controller's other work.
        frameController.disposables.add(m);
    }
}
