/*
 * Builds a 4×3 bitmap whose pixels encode their own coordinates, crops it with PFixLib.cropBitmap,
 * and checks the cropped size and which source pixels land where. It then checks that a rectangle
 * past the right edge, or one of zero width, gives back the very same source object.
 */
package com.brarazo.pfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cropping the edited image to the crop rectangle, and leaving it whole for a rectangle outside it. */
@RunWith(RobolectricTestRunner.class)
public class PFixLibTest {
    @Test
    public void cropKeepsTheRectanglesPixelsAndRefusesOutsideRectangles() {
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                // Red is x·60 and green is y·80, so each colour names its position.
                source.setPixel(x, y, Color.rgb(x * 60, y * 80, 10));
            }
        }
        Bitmap cropped = PFixLib.cropBitmap(source, new Rect(1, 1, 4, 3));
        assertEquals(3, cropped.getWidth());
        assertEquals(2, cropped.getHeight());
        assertEquals(Color.rgb(60, 80, 10), cropped.getPixel(0, 0));
        // Cropped (2,1) is source (1+2, 1+1) = (3,2), which gives red 3·60 = 180 and green 2·80 =
        // 160.
        assertEquals(Color.rgb(180, 160, 10), cropped.getPixel(2, 1));

        // The right edge 5 exceeds the width 4, and assertSame requires the identical object, not
        // a copy.
        assertSame(source, PFixLib.cropBitmap(source, new Rect(2, 0, 5, 3)));
        assertSame(source, PFixLib.cropBitmap(source, new Rect(2, 2, 2, 3)));
    }
}
