/*
 * Checks what CropActivity returns through CropContract for a 400 x 300 image: the centred rect of
 * a picked ratio, the whole image for free crop, and an empty rect when closed. open sets both
 * BitmapStore inputs afresh before each build, and result asserts RESULT_OK before parsing.
 */
package com.sysalor.insunny.ui.activity.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.insunny.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.activity.contract.CropContract;
import app.bitmap.BitmapStore;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {


    private CropActivity open() {
        BitmapStore.bitmapA = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        BitmapStore.bitmapB = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        // Idle lets the ratio list bind, so position 0 has a view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Rect result(CropActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return new CropContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void confirmingAChosenRatioReturnsTheCentredRectOfThatRatio() {
        CropActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_crop_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // 1:1
        activity.findViewById(R.id.iv_confirm).performClick();
        // 1:1 on 400 x 300 is a 300 x 300 square centred at left (400 - 300) / 2 = 50, so Rect(50,
        // 0, 350, 300).
        assertEquals(new Rect(50, 0, 350, 300), result(activity));
    }

    @Test
    public void freeCropReturnsTheWholeImageAndCloseReturnsNothing() {
        CropActivity activity = open();
        // No ratio picked: confirm returns the full image from 0,0 to 400,300.
        activity.findViewById(R.id.iv_confirm).performClick();
        assertEquals(new Rect(0, 0, 400, 300), result(activity));

        CropActivity closed = open();
        closed.findViewById(R.id.iv_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        // A cancelled result with no intent parses to an empty Rect, not null.
        assertEquals(new Rect(), new CropContract().parseResult(Activity.RESULT_CANCELED, null));
    }
}
