/*
 * Clears the current sticker when the "no sticker" control is tapped. It passes an empty path to
 * the presenter, unselects every item in the sticker list, refreshes the status views and
 * dispatches event 17.
 */
package app.ui.stickers.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.facade.BeautyFacade;

import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.stickers.StickersController;

public final class NoStickerClickListener implements View.OnClickListener {
    public final StickersController controller;

    public NoStickerClickListener(StickersController stickersController) {
        this.controller = stickersController;
    }

    @Override
    public final void onClick(View view) {
        BeautyFacade presenter = this.controller.presenter;
        if (presenter != null) {
            // This is the same empty path that StickerItemClickListener sends for a sticker whose
            // first material has no pic.
            presenter.onStickerSelected("");
        }
        MaterialAdapter stickerAdapter = this.controller.stickerAdapter;
        if (stickerAdapter != null) {
            StickersController stickersController = this.controller;
            int i = R.id.rv_stickers_list;
            RecyclerView recyclerView = (RecyclerView) stickersController.findCachedView(i);
            stickerAdapter.unSelectAll(recyclerView);
        }
        this.controller.updateStatusViews();
        // Event 17 is also what StickerItemClickListener dispatches after applying a sticker, so
        // clearing and selecting report through the same event.
        this.controller.dispatchEvent(17);
    }
}
