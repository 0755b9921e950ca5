/*
 * Groups the bitmaps for one puzzle piece: a source bitmap, a second bitmap, a mask bitmap and the
 * piece's RectF. All four are required. The constructor and each setter throw NullPointerException
 * on null through Kotlin's Intrinsics checks, and the setters name the value "<set-?>" in the
 * message. The fields are public, so a direct write does not pass through that check.
 */
package com.sysalor.insunny.bean.template;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.Serializable;

public final class PuzzleData implements Serializable {
    public Bitmap sourceBitmap;
    public Bitmap bitmap;
    public Bitmap maskBitmap;
    public RectF frameRect;

    /**
     * Checks run in parameter order, so when more than one argument is null, the first one is the
     * one named in the exception.
     */
    public PuzzleData(Bitmap sourceBitmap, Bitmap bitmap, Bitmap maskBitmap, RectF frameRect) {
        Intrinsics.checkNotNullParameter(sourceBitmap, "sourceBitmap");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(maskBitmap, "maskBitmap");
        Intrinsics.checkNotNullParameter(frameRect, "frameRect");
        this.sourceBitmap = sourceBitmap;
        this.bitmap = bitmap;
        this.maskBitmap = maskBitmap;
        this.frameRect = frameRect;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final RectF getFrameRect() {
        return this.frameRect;
    }

    public final Bitmap getMaskBitmap() {
        return this.maskBitmap;
    }

    public final Bitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }

    public final void setFrameRect(RectF frameRect) {
        Intrinsics.checkNotNullParameter(frameRect, "<set-?>");
        this.frameRect = frameRect;
    }

    public final void setMaskBitmap(Bitmap maskBitmap) {
        Intrinsics.checkNotNullParameter(maskBitmap, "<set-?>");
        this.maskBitmap = maskBitmap;
    }

    public final void setSourceBitmap(Bitmap sourceBitmap) {
        Intrinsics.checkNotNullParameter(sourceBitmap, "<set-?>");
        this.sourceBitmap = sourceBitmap;
    }
}
