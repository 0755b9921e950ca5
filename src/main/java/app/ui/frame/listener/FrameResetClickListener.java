/*
 * Resets the frame effect when the reset control is tapped. It clears the recorded frame
 * analytics, points texture slot 0 and the source bitmap at the same bundled asset, and unselects
 * every frame in the list. It then refreshes the style and dispatches event 15.
 */
package app.ui.frame.listener;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.facade.BeautyFacade;

import com.sysalor.common.analytics.AnalyticsCache;
import com.sysalor.common.util.BitmapUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.MaterialAdapter;
import com.sysalor.insunny.ui.fragment.eglimage.frame.FrameController;
import com.sysalor.material.util.MaterialCategory;

public final class FrameResetClickListener implements View.OnClickListener {
    public final FrameController controller;

    public FrameResetClickListener(FrameController frameController) {
        this.controller = frameController;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsCache.Companion.getInstance().clearMaterialAnalRecord(MaterialCategory.Frame.name());
        BeautyFacade presenter = this.controller.presenter;
        if (presenter != null) {
            // Slot 0 and the source bitmap are both set from "origin/ori_frame.png", so the
            // texture path and the decoded image refer to the same file.
            presenter.setTexturePathAt(0, "origin/ori_frame.png");
        }
        BeautyFacade presenter2 = this.controller.presenter;
        if (presenter2 != null) {
            // The asset is decoded only when the presenter is present, so no bitmap is built when
            // there is nowhere to send it.
            Bitmap decodeFromAsset = BitmapUtil.decodeFromAsset(this.controller.requireContext(), "origin/ori_frame.png");
            presenter2.setSourceBitmap(decodeFromAsset);
        }
        MaterialAdapter frameAdapter = this.controller.adapter;
        if (frameAdapter != null) {
            FrameController frameController = this.controller;
            int i = R.id.rv_frame_list;
            RecyclerView recyclerView = (RecyclerView) frameController.requireView().findViewById(i);
            // The RecyclerView is looked up by id each time the listener is tapped and is handed
            // to unSelectAll.
            frameAdapter.unSelectAll(recyclerView);
        }
        this.controller.refreshStyle();
        this.controller.dispatchEvent(15);
    }
}
