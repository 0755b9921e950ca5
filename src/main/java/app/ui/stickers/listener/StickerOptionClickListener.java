/*
 * Reloads the sticker list from page 1 when the option control is tapped. It differs from
 * StickersRefreshRunnable, which passes the controller's current pageIndex.
 */
package app.ui.stickers.listener;

import android.view.View;

import com.sysalor.insunny.ui.fragment.eglimage.stickers.StickersController;

public final class StickerOptionClickListener implements View.OnClickListener {
    public final StickersController controller;

    public StickerOptionClickListener(StickersController stickersController) {
        this.controller = stickersController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.loadStickers(1);
    }
}
