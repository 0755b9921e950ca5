/*
 * Pairs a mask bitmap with the RectF it belongs to. The constructor and both setters throw
 * NullPointerException on null through Kotlin's Intrinsics checks, while a direct write to the
 * public fields is not checked.
 */
package com.sysalor.insunny.bean.template;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.Serializable;

public final class MaskData implements Serializable {
    public RectF frameRect;
    public Bitmap maskBitmap;

    /**
     * maskBitmap is checked first, so when both arguments are null the exception names maskBitmap.
     */
    public MaskData(Bitmap maskBitmap, RectF frameRect) {
        Intrinsics.checkNotNullParameter(maskBitmap, "maskBitmap");
        Intrinsics.checkNotNullParameter(frameRect, "frameRect");
        this.maskBitmap = maskBitmap;
        this.frameRect = frameRect;
    }

    public final RectF getFrameRect() {
        return this.frameRect;
    }

    public final Bitmap getMaskBitmap() {
        return this.maskBitmap;
    }

    public final void setFrameRect(RectF frameRect) {
        Intrinsics.checkNotNullParameter(frameRect, "<set-?>");
        this.frameRect = frameRect;
    }

    public final void setMaskBitmap(Bitmap maskBitmap) {
        Intrinsics.checkNotNullParameter(maskBitmap, "<set-?>");
        this.maskBitmap = maskBitmap;
    }
}
