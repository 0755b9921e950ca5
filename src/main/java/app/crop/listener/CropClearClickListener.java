/*
 * Handles a click that drops any fixed crop ratio. It calls setResetSelected with true, unselects
 * the ratio list through the adapter, calls setFreeSelected with false and clears the aspect ratio
 * on the crop image view, in that order.
 */
package app.crop.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.crop.CropRatioAdapter;
import com.sysalor.insunny.ui.activity.crop.CropActivity;
import com.brarazo.crop.view.CropImageView;

public final class CropClearClickListener implements View.OnClickListener {
    public final CropActivity cropActivity;

    public CropClearClickListener(CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public final void onClick(View view) {
        CropActivity.setResetSelected(this.cropActivity, true);
        CropRatioAdapter cropRatioAdapter = this.cropActivity.ratioAdapter;
        // With no adapter the list step is skipped, but both flags and the crop view still change.
        if (cropRatioAdapter != null) {
            RecyclerView recyclerView = (RecyclerView) this.cropActivity.findViewCached(R.id.rv_crop_list);
            cropRatioAdapter.unselectAll(recyclerView);
        }
        CropActivity.setFreeSelected(this.cropActivity, false);
        ((CropImageView) this.cropActivity.findViewCached(R.id.civ_image)).clearAspectRatio();
    }
}
