/*
 * Forwards each load-more request to the stickers fragment, asking for the page number currently
 * in its page field. This listener never changes that field itself.
 */
package app.camera.callbacks;

import com.sysalor.insunny.camera.ui.fragment.CameraStickersFragment;

public final class StickerLoadListener implements com.chad.library.adapter.base.listener.OnLoadMoreListener {
    public final CameraStickersFragment fragment;

    public StickerLoadListener(CameraStickersFragment stickersFragment) {
        this.fragment = stickersFragment;
    }

    public final void onLoadMore() {
        CameraStickersFragment stickersFragment = this.fragment;
        stickersFragment.loadStickers(stickersFragment.page);
    }
}
