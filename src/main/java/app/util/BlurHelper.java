/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur. It shrinks the source by
 * scaleFactor, blurs the small copy, then scales the result back to the source's size. The static
 * blur method hands off to the shared Companion instance. Any failure returns the original bitmap
 * unchanged.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.sysalor.common.util.BitmapUtil;

/**
 * Blur helper.
 *
 */
public final class BlurHelper {

    public static final Companion companion = new Companion(null);

    public static Bitmap blur(Context context, Bitmap bitmap, float radius, float scaleFactor) {
        return companion.blur(context, bitmap, radius, scaleFactor);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final Bitmap blur(Context context, Bitmap bitmap, float radius, float scaleFactor) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            // A radius of 1 or less returns the input object itself, without scaling or copying
            // it. ScriptIntrinsicBlur accepts radii up to 25, so setRadius throws for larger
            // values and the catch below handles it.
            if (radius <= 1.0f) return bitmap;

            try {
                // Example: a 1000x600 bitmap with scaleFactor 0.25 becomes a 250x150 input. A
                // factor that rounds either side to 0 makes createScaledBitmap throw, and the
                // original is returned.
                Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, MathKt.roundToInt(bitmap.getWidth() * scaleFactor), MathKt.roundToInt(bitmap.getHeight() * scaleFactor), false);
                // The output bitmap takes the scaled input's size, which the output allocation
                // built from it must match.
                Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

                RenderScript rs = RenderScript.create(context);
                ScriptIntrinsicBlur blur = null;
                Allocation tmpIn = null;
                Allocation tmpOut = null;
                // The script and both allocations are declared before the try. The finally can
                // then destroy whichever ones exist, and then the context, even when a step
                // throws.
                try {
                    blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
                    Intrinsics.checkNotNullExpressionValue(tmpIn, "Allocation.createFromBitmap(rs, inputBitmap)");
                    tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                    Intrinsics.checkNotNullExpressionValue(tmpOut, "Allocation.createFromBitmap(rs, outputBitmap)");
                    blur.setRadius(radius);
                    blur.setInput(tmpIn);
                    // forEach blurs tmpIn into tmpOut, and copyTo then writes those pixels into
                    // outputBitmap.
                    blur.forEach(tmpOut);
                    tmpOut.copyTo(outputBitmap);
                } finally {
                    if (tmpIn != null) tmpIn.destroy();
                    if (tmpOut != null) tmpOut.destroy();
                    if (blur != null) blur.destroy();
                    rs.destroy();
                }

                // 缩放回去
                outputBitmap = BitmapUtil.scaleBitmap(outputBitmap, bitmap.getWidth(), bitmap.getHeight());
                Intrinsics.checkNotNullExpressionValue(outputBitmap, "outputBitmap");

                return outputBitmap;

            } catch (Throwable throwable) {
                // Throwable is caught, so OutOfMemoryError also ends here and yields the unblurred
                // original.
                throwable.printStackTrace();
                return bitmap;
            }
        }
    }
}
