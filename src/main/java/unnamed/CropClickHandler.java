/*
 * Handles the two buttons of CropActivity, each of which logs its own analytics event first.
 * Action 0 finishes the activity without setting a result. Action 1 returns the crop rectangle, or
 * the whole source bitmap when the view gives none. The rectangle goes back as an int array extra
 * under "crop_result_rect" with result code -1, which is Activity.RESULT_OK.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.util.Objects;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.insunny.R;
import com.sysalor.insunny.ui.activity.crop.CropActivity;
import com.brarazo.crop.view.CropImageView;

/**
 * Click listener for the cancel and confirm buttons of {@link CropActivity}; {@code action} selects the button.
 */
public final class CropClickHandler implements View.OnClickListener {
    public final int action;
    /**
     * Cast to CropActivity on every click, so it must be one.
     */
    public final Object target;

    public CropClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                AnalyticsKt.analysis((CropActivity) this.target, new int[]{2131886600});
                CropImageView cropImageView = (CropImageView) ((CropActivity) this.target).findViewCached(R.id.civ_image);
                Rect rect = null;
                // A missing crop view leaves rect null and takes the whole-bitmap path below.
                if (cropImageView != null) {
                    rect = cropImageView.getCropRect();
                }
                // Without a crop rect, fall back to the whole bitmap
                if (rect == null) {
                    Bitmap bitmap = ((CropActivity) this.target).sourceBitmap;
                    // The fallback needs the source bitmap; a null sourceBitmap throws a
                    // NullPointerException here.
                    Objects.requireNonNull(bitmap);
                    int width = bitmap.getWidth();
                    Bitmap bitmap2 = ((CropActivity) this.target).sourceBitmap;
                    Objects.requireNonNull(bitmap2);
                    rect = new Rect(0, 0, width, bitmap2.getHeight());
                }
                Intent intent = new Intent();
                // The order is left, top, right, bottom; a 1080 by 720 bitmap with no crop rect
                // gives {0, 0, 1080, 720}.
                intent.putExtra("crop_result_rect", new int[]{rect.left, rect.top, rect.right, rect.bottom});
                ((CropActivity) this.target).setResult(-1, intent);
                ((CropActivity) this.target).finish();
            } else {
                // Any action other than 0 or 1 throws a NullPointerException.
                throw null;
            }
        } else {
            AnalyticsKt.analysis((CropActivity) this.target, new int[]{2131886609});
            ((CropActivity) this.target).finish();
        }
    }
}
