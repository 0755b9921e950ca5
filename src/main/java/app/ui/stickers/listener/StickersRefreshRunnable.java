/*
 * Handles the sticker list's load-more request by loading the controller's current pageIndex.
 */
package app.ui.stickers.listener;

import com.sysalor.insunny.ui.fragment.eglimage.stickers.StickersController;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class StickersRefreshRunnable implements OnLoadMoreListener {
    public final StickersController controller;

    public StickersRefreshRunnable(StickersController stickersController) {
        this.controller = stickersController;
    }

    @Override
    public final void onLoadMore() {
        StickersController stickersController = this.controller;
        // This listener does not advance pageIndex, so each call repeats the same page until
        // loadStickers or its callbacks change the index.
        stickersController.loadStickers(stickersController.pageIndex);
    }
}
