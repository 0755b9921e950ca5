/*
 * Handles a click that switches cropping to free mode. It turns off the crop view's fixed aspect
 * ratio, calls setFreeSelected with true, unselects the ratio list through the adapter and then
 * calls setResetSelected with false.
 */
package app.crop.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.crop.CropRatioAdapter;
import com.sysalor.insunny.ui.activity.crop.CropActivity;
import com.brarazo.crop.view.CropImageView;

public final class CropResetClickListener implements View.OnClickListener {
    public final CropActivity cropActivity;

    public CropResetClickListener(CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public final void onClick(View view) {
        CropImageView cropImageView = (CropImageView) this.cropActivity.findViewCached(R.id.civ_image);
        // The crop view is null-checked here, so a missing view skips only this step.
        if (cropImageView != null) {
            cropImageView.setFixedAspectRatio(false);
        }
        CropActivity.setFreeSelected(this.cropActivity, true);
        CropRatioAdapter cropRatioAdapter = this.cropActivity.ratioAdapter;
        // Without an adapter the list is left alone, while both flags are still updated.
        if (cropRatioAdapter != null) {
            RecyclerView recyclerView = (RecyclerView) this.cropActivity.findViewCached(R.id.rv_crop_list);
            cropRatioAdapter.unselectAll(recyclerView);
        }
        CropActivity.setResetSelected(this.cropActivity, false);
    }
}
