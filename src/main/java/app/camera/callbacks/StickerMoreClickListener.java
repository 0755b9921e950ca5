/*
 * Click handler that restarts sticker loading from the first page. It resets the fragment's page
 * field to 1 before calling loadStickers(1), so later load-more requests start from that value.
 */
package app.camera.callbacks;

import android.view.View;

import com.sysalor.insunny.camera.ui.fragment.CameraStickersFragment;

public final class StickerMoreClickListener implements View.OnClickListener {
    public final CameraStickersFragment fragment;

    public StickerMoreClickListener(CameraStickersFragment stickersFragment) {
        this.fragment = stickersFragment;
    }

    public final void onClick(View view) {
        CameraStickersFragment stickersFragment = this.fragment;
        stickersFragment.page = 1;
        stickersFragment.loadStickers(1);
    }
}
