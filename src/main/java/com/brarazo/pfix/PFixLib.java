package com.brarazo.pfix;

import a0.s.b.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class PFixLib {
    public final native void extractBitmap(Bitmap mutableBitmap, Bitmap bitmap);

    public final native void cropBitmap(
            Bitmap newBitmap,
            Bitmap bitmap,
            int x,
            int y,
            int width,
            int height
    );

    public static final PFixLib INSTANCE = new PFixLib();

    /**
     * Fills mutableBitmap natively from bitmap and returns it. If either is null or recycled,
     * bitmap is returned unchanged, possibly null.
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

    /**
     * Returns a new ARGB_8888 bitmap of the rect's size, or oldBitmap when it is null, the rect
     * falls outside it, or any step throws.
     */
    public final Bitmap cropBitmap(Bitmap oldBitmap, Rect rect) {
        Intrinsics.e(rect, "rect");
        if(oldBitmap != null) {
            try {
                // The +1 lets right and bottom equal the bitmap's width and height, the exclusive
                // end edge of a full-size crop.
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
                // A rect with zero or negative width or height makes createBitmap throw, and the
                // catch below then returns the original bitmap.
                Bitmap newBitmap = Bitmap.createBitmap(
                        rect.width(),
                        rect.height(),
                        Bitmap.Config.ARGB_8888
                );
                Intrinsics.d(newBitmap, "cropBitmap");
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

    static {
        System.loadLibrary("pfix");
    }
}
