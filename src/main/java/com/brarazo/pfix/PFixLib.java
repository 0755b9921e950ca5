/*
 * Copies pixels between Android bitmaps: one instance method fills a mutable bitmap from another,
 * the other copies a rectangle of a source to the origin of a target. createFaceBitmap and the
 * static cropBitmap are the entry points; they check for null, recycled or out-of-range input and
 * fall back to returning a given bitmap unchanged, reaching the instance methods through the
 * shared INSTANCE.
 */
package com.brarazo.pfix;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The native library pfix's pixel work (copy, crop) written in Java in its place.
 */
public final class PFixLib {
    /**
     * Copies bitmap's pixels into mutableBitmap, over the area both cover.
     */
    public final void extractBitmap(Bitmap mutableBitmap, Bitmap bitmap) {
        // Only the top-left overlap is copied; the rest of mutableBitmap keeps its pixels. The
        // stride equals w, so the array holds rows packed back to back.
        int w = Math.min(mutableBitmap.getWidth(), bitmap.getWidth());
        int h = Math.min(mutableBitmap.getHeight(), bitmap.getHeight());
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        mutableBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Copies the width x height area at (x, y) of the first bitmap into the second, at its origin.
     */
    public final void cropBitmap(
            Bitmap bitmap,
            Bitmap newBitmap,
            int x,
            int y,
            int width,
            int height
    ) {
        // The copy is clamped to what remains of the source after the offset: a 100-wide source
        // with x 80, width 50 and a 50-wide target copies 20 columns.
        int w = Math.min(width, Math.min(newBitmap.getWidth(), bitmap.getWidth() - x));
        int h = Math.min(height, Math.min(newBitmap.getHeight(), bitmap.getHeight() - y));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, x, y, w, h);
        newBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public static final PFixLib INSTANCE = new PFixLib();

    /**
     * Returns mutableBitmap filled from bitmap when both are present and not recycled; otherwise
     * returns bitmap as passed, which may itself be null.
     */
    public final Bitmap createFaceBitmap(Bitmap mutableBitmap, Bitmap bitmap) {
        if(mutableBitmap != null) {
            if(!mutableBitmap.isRecycled() && bitmap != null && !bitmap.isRecycled()) {
                extractBitmap(mutableBitmap, bitmap);
                return mutableBitmap;
            }
        }
        return bitmap;
    }

    public static Bitmap cropBitmap(Bitmap oldBitmap, Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        if(oldBitmap != null) {
            try {
                // Adding 1 lets right and bottom equal the bitmap size, since Rect edges on that
                // side are exclusive: for a width of 100, right 100 passes and 101 returns the
                // bitmap uncropped.
                int bitmapWidth = oldBitmap.getWidth() + 1;
                int bitmapHeight = oldBitmap.getHeight() + 1;
                if(rect.left < 0
                        || bitmapWidth <= rect.left
                        || rect.top < 0
                        || bitmapHeight <= rect.top
                        || rect.right < 0
                        || bitmapWidth <= rect.right
                        || rect.bottom < 0
                        || bitmapHeight <= rect.bottom
                ) return oldBitmap;
                // The new bitmap is sized to the rect; any exception here or in the copy is
                // swallowed and the original is returned, because oldBitmap is replaced only after
                // the copy finishes.
                Bitmap newBitmap = Bitmap.createBitmap(
                        rect.width(),
                        rect.height(),
                        Bitmap.Config.ARGB_8888
                );
                Intrinsics.checkNotNullExpressionValue(newBitmap, "cropBitmap");
                INSTANCE.cropBitmap(
                        oldBitmap,
                        newBitmap,
                        rect.left,
                        rect.top,
                        rect.width(),
                        rect.height()
                );
                oldBitmap = newBitmap;
            } catch (Throwable ignored) {}
        }
        return oldBitmap;
    }

}
