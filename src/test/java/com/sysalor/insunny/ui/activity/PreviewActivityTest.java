/*
 * Checks that the preview activity, built with BitmapStore.bitmapA and bitmapD already set, adds
 * an ImagePreview holding a bitmap to its container and finishes on its back button.
 */
package com.sysalor.insunny.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brarazo.gles.view.preview.ImagePreview;
import com.sysalor.insunny.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bitmap.BitmapStore;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {


    /**
     * Up to 250 rounds of idle plus a 20 ms sleep, about 5 s; on timeout it returns quietly and
     * the next assertion reports the failure.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheResultUntilClosed() throws Exception {
        // Both statics are set before the build, since setup runs the activity's creation.
        BitmapStore.bitmapA = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Bitmap result = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.RED);
        BitmapStore.bitmapD = result;
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.fl_container);
        // The preview view is added after setup returns, so the test polls for it.
        idleUntil(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof ImagePreview);

        assertTrue(((ImagePreview) container.getChildAt(0)).bitmap != null);

        activity.findViewById(R.id.iv_back_preview).performClick();
        assertTrue(activity.isFinishing());
    }
}
