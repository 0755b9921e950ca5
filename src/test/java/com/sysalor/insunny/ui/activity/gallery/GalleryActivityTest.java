/*
 * Opens the picker through GalleryContract with default options over the device photos that
 * GalleryViewModelTest sets up. The test waits for the grid to fill, clicks its first cell and
 * parses the result back through the same contract.
 */
package com.sysalor.insunny.ui.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.insunny.R;
import com.sysalor.insunny.bean.gallery.GalleryOptions;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.activity.contract.GalleryContract;
import app.viewmodel.gallery.GalleryViewModelTest;

/** The picker lists the device photos newest first; a tap returns the photo's Uri to the caller. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s, and returns quietly on timeout.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listsThePhotosNewestFirstAndReturnsTheTappedOne() throws Exception {
        GalleryViewModelTest.deviceWithPhotos();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
                new GalleryContract().createIntent(RuntimeEnvironment.getApplication(), new GalleryOptions())).setup().get();
        idleUntil(() -> {
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            // The null checks cover the grid and its adapter while the screen is still loading.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        // Without a measure and layout the grid has no view holders, so position 0 would be null.
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Position 0, the newest photo, is expected to be media id 5.
        assertEquals(Uri.parse("content://media/external/images/media/5"),
                new GalleryContract().parseResult(Activity.RESULT_OK, shadowOf(activity).getResultIntent()));
    }
}
