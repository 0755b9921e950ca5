package app.ui.stickers.listener;

import com.sysalor.insunny.ui.fragment.eglimage.stickers.StickersController;

import g.b.a.a.a.m.e;

public final class StickersRefreshRunnable implements e {
    public final StickersController controller;

    public StickersRefreshRunnable(StickersController stickersController) {
        this.controller = stickersController;
    }

    @Override
    public final void a() {
        StickersController stickersController = this.controller;
        // This reloads at the current pageIndex without resetting it.
        stickersController.loadStickers(stickersController.pageIndex);
    }
}
