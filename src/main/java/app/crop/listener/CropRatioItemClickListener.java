/*
 * Handles a tap on a crop-ratio list item. It clears the activity's reset and free flags, marks
 * the tapped item selected and deselects any other selected item. It then sets the crop view to
 * the tapped item's width and height with the fixed ratio turned off. Rows with a bound view
 * holder are restyled at once through updateItemState; other rows are refreshed through
 * notifyItemChanged.
 */
package app.crop.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.insunny.R;
import com.sysalor.insunny.adapter.crop.CropRatioAdapter;
import com.sysalor.insunny.bean.crop.CropRatioBean;
import com.sysalor.insunny.ui.activity.crop.CropActivity;
import com.brarazo.crop.view.CropImageView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class CropRatioItemClickListener implements OnItemClickListener {
    public final CropActivity cropActivity;

    public CropRatioItemClickListener(CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        CropActivity.setResetSelected(this.cropActivity, false);
        CropActivity.setFreeSelected(this.cropActivity, false);
        BaseQuickAdapter adapter = this.cropActivity.ratioAdapter;
        // With no adapter the bean is null, which passes the type check below, but the inner
        // adapter check then stops the work.
        CropRatioBean cropRatioBean = adapter != null ? (CropRatioBean) adapter.getData().get(i) : null;
        // items of type 11 are skipped
        if (cropRatioBean == null || cropRatioBean.getItemType() != 11) {
            CropRatioAdapter cropRatioAdapter = this.cropActivity.ratioAdapter;
            if (cropRatioAdapter != null) {
                RecyclerView recyclerView = (RecyclerView) this.cropActivity.findViewCached(R.id.rv_crop_list);
                CropImageView cropImageView = (CropImageView) this.cropActivity.findViewCached(R.id.civ_image);
                // Any exception here, such as an out-of-range position, is swallowed, and any
                // selection changes made before it stay in place.
                try {
                    CropRatioBean selectedBean = cropRatioAdapter.getData().get(i);
                    // An item that is already selected is refreshed before it is marked selected
                    // again.
                    if (selectedBean.isSelect()) {
                        selectedBean.getAspectRatio(selectedBean.isSelect());
                        cropRatioAdapter.notifyItemChanged(i);
                    }
                    selectedBean.setSelect(true);
                    // findViewHolderForLayoutPosition returns null for rows that are not laid out,
                    // such as rows scrolled off screen; notifyItemChanged redraws those when they
                    // are next bound.
                    BaseViewHolder selectedHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                    if (selectedHolder != null) {
                        cropRatioAdapter.updateItemState(selectedHolder, selectedBean);
                    } else {
                        cropRatioAdapter.notifyItemChanged(i);
                    }
                    // Walks every other position and clears only those still selected, so the
                    // tapped item ends up the only selected one; for example, tapping position 2
                    // while position 0 is selected clears 0 and refreshes its row.
                    for (int index = 0; index < cropRatioAdapter.getData().size(); index++) {
                        if (index != i) {
                            CropRatioBean otherBean = cropRatioAdapter.getData().get(index);
                            if (otherBean.isSelect()) {
                                otherBean.setSelect(false);
                                BaseViewHolder otherHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
                                if (otherHolder != null) {
                                    cropRatioAdapter.updateItemState(otherHolder, otherBean);
                                } else {
                                    cropRatioAdapter.notifyItemChanged(index);
                                }
                            }
                            // These calls run on each pass for an index other than the tapped one
                            // and apply the tapped item's width and height, for example 16 and 9.
                            cropImageView.setFixedAspectRatio(false);
                            cropImageView.setAspectRatio(selectedBean.getWidth(), selectedBean.getHeight());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
