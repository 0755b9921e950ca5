/*
 * Builds an intent for CropActivity and, when the screen returns, reads the crop as four ints
 * stored under "crop_result_rect". The result code is not checked, so any returned intent that
 * holds that array yields a rect.
 */
package app.activity.contract;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.insunny.ui.activity.crop.CropActivity;

/**
 * Opens the crop screen and returns the crop rect, or an empty rect when none comes back.
 */
public final class CropContract extends ActivityResultContract<String, Rect> {

    @Override
    public Intent createIntent(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, CropActivity.class);
        return intent;
    }

    @Override
    public Rect parseResult(int resultCode, Intent intent) {
        Rect rect = null;
        if (intent != null) {
            // The array is read as left, top, right, bottom, the order Rect's constructor takes.
            // For example, {10, 20, 110, 220} gives a rect 100 wide and 200 high.
            int[] intArrayExtra = intent.getIntArrayExtra("crop_result_rect");
            if (intArrayExtra != null) {
                rect = new Rect(intArrayExtra[0], intArrayExtra[1], intArrayExtra[2], intArrayExtra[3]);
            }
            if (rect != null) {
                return rect;
            }
        }
        return new Rect();
    }
}
